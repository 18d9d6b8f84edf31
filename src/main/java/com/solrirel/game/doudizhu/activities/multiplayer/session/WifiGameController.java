/*
 * Runs a Wi-Fi join-game session for the local player. start() builds a socket-backed GameClient
 * in WIFI_JOIN_GAME mode and wraps it in a PlayerClient. It then seats the player at the table
 * with a profile read from the "game" preferences, connects to the stored server and hands the
 * session to the GameController. stop() detaches the three listeners, closes the session and tells
 * the controller to exit. Call setGameCallbacks and setServerInfo before start(), because start()
 * reads those fields only at that moment.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrirel.game.framework.util.AvatarProvider;
import com.solrirel.game.doudizhu.activities.UserIdentity;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.client.GameEventListener;
import com.solrirel.game.doudizhu.client.MessageListener;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.GameClientApi;
import com.solrirel.game.net.client.SocketClientConnector;

public class WifiGameController implements GameSession {
	private GameController callback;

	public WifiGameController(Context context, GameController callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Keeps start() from building a second connection; stop() resets it, so the object can be
	 * started again.
	 */
	private boolean started = false;

	public PlayerClient session;
	private GameClientApi connection;
	private Context context;
	private MessageListener gameCallback;
	private GameEventListener gameListener;
	private ConnectTarget serverInfo;

	public void setGameCallbacks(MessageListener gameCallbacks,
			GameEventListener events) {
		this.gameListener = events;
		this.gameCallback = gameCallbacks;
	}

	public void setServerInfo(ConnectTarget serverInfo) {
		this.serverInfo = serverInfo;
	}

	@Override
	public void start() {
		// Repeat calls while started do nothing, so listeners are never registered twice.
		if (!started) {
			connection = new GameClient(new SocketClientConnector(),
					GameMode.WIFI_JOIN_GAME);
			session = new PlayerClient(connection,
					context.getSharedPreferences("game", Context.MODE_PRIVATE));
			boolean sex = context.getSharedPreferences("game", Context.MODE_PRIVATE).getBoolean(
					"sex", false);
			PlayerProfile me = new PlayerProfile();
			me.nickname = UserIdentity.getPlayerName(context);
			me.isReady = !sex;
			me.level = 1;
			// Chips default to 1000 when no "score" has been stored yet.
			me.chips = context.getSharedPreferences("game", Context.MODE_PRIVATE).getLong(
					"score", 1000);
			me.isVip = false;
			me.avatarUrl = new AvatarProvider().getAvatarUrl(context);
			Bitmap pic = UserImageManager
					.getScaledPhoto(context);
			// Falls back to getHumanPhoto when no scaled photo is returned.
			if (pic == null) {
				pic = UserImageManager.getHumanPhoto(context);
			}
			session.table.createHost(me, pic);

			started = true;
			// Listeners are added before startNewGame so that events raised while joining already
			// reach them.
			session.addGameListener(gameListener);
			session.addGameListener(callback.getGameListener());
			session.addMessageListener(gameCallback);
			session.startNewGame(serverInfo, me);
			callback.start(session, GameMode.WIFI_JOIN_GAME, null);
		}
	}

	@Override
	public void stop() {
		// session stays non-null after stop, so a later stop still detaches listeners, while close
		// runs only when started is true.
		if (session != null) {
			session.removeMessageListener(gameCallback);
			session.removeGameListener(gameListener);
			session.removeGameListener(callback.getGameListener());
		}
		if (started) {
			session.close();
			started = false;
		}
		// exit is called on every stop, even if start never ran.
		callback.exit();
	}

}
