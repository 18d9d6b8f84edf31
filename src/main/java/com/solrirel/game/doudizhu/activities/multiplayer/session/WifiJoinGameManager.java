/*
 * Joins another device's game as a socket client. start() builds one PlayerClient over a
 * SocketClientConnector, seeds the local seat with the player's profile and photo, and resumes the
 * game at the target given by setServerInfo. setListeners and setServerInfo must be called before
 * start(), because start() reads what they set. No worker thread is used, so everything runs on
 * the caller's thread. The started flag makes a second start() do nothing and lets stop() close
 * the client only once.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.GameClientApi;
import com.solrirel.game.net.client.SocketClientConnector;
import com.solrirel.game.framework.util.AvatarProvider;
import com.solrirel.game.doudizhu.client.GameEventListener;
import com.solrirel.game.doudizhu.client.MessageListener;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.activities.UserIdentity;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.Wrapper;

public class WifiJoinGameManager implements GameSession {

	private Context context;

	public PlayerClient gameService;
	/**
	 * True from a completed start() until stop(); it blocks a second start and guards the close.
	 */
	private boolean started = false;
	private ConnectTarget serverInfo;
	private GameClientApi player;

	private GameController callback;
	private GameEventListener netListener;
	private MessageListener uiListener;

	public WifiJoinGameManager(Context context, GameController callback) {
		this.context = context;
		this.callback = callback;
	}

	public void setListeners(MessageListener uiListener,
			GameEventListener netListener) {
		this.netListener = netListener;
		this.uiListener = uiListener;
	}

	public void setServerInfo(ConnectTarget serverInfo) {
		this.serverInfo = serverInfo;
	}

	@Override
	public void start() {
		if (started)
			return;
		// 15675 goes to the client connector, while the target itself comes from serverInfo in the
		// resumeGame call below.
		SocketClientConnector serverConnection = new SocketClientConnector(15675);
		player = new GameClient(serverConnection, GameMode.WIFI_JOIN_GAME);
		gameService = new PlayerClient(player, context.getSharedPreferences(
				"game", Context.MODE_PRIVATE));
		boolean sex = context.getSharedPreferences("game",
				Context.MODE_PRIVATE).getBoolean("sex", false);
		final Wrapper header = new Wrapper();
		header.header = new PlayerProfile();
		header.header.nickname = UserIdentity.getPlayerName(context);
		header.header.isReady = !sex;
		header.header.level = 1;
		header.header.chips = context.getSharedPreferences("game",
				Context.MODE_PRIVATE).getLong("score", 1000);
		header.header.isVip = false;
		AvatarProvider avatarProvider = new AvatarProvider();
		header.header.avatarUrl = avatarProvider.getAvatarUrl(context);
		Bitmap bitmap = UserImageManager.getScaledPhoto(context);
		// With no scaled photo the seat shows the default image and an empty body is sent;
		// otherwise the compressed photo is the body.
		if (bitmap == null) {
			bitmap = UserImageManager.getHumanPhoto(context);
			header.body = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
		} else {
			header.body = UserImageManager.compressPhoto(context);
		}
		gameService.table.createHost(header.header, bitmap);
		
		gameService.resumeGame(serverInfo, header);
		// The flag is set only after resumeGame returns, so if that call throws, the session stays
		// unstarted.
		started = true;

		gameService.addGameListener(netListener);
		gameService.addGameListener(callback.getGameListener());
		gameService.addMessageListener(uiListener);
		callback.start(gameService, GameMode.WIFI_JOIN_GAME, null);

	}

	@Override
	public void stop() {
		// gameService is null only if start() never ran; otherwise the last client is kept, and
		// removal runs even after an earlier stop.
		if (gameService != null) {
			gameService.removeMessageListener(uiListener);
			gameService.removeGameListener(netListener);
			gameService.removeGameListener(callback.getGameListener());
		}
		if (started) {
			gameService.close();
			started = false;
		}
		callback.exit();
	}

}
