/*
 * Hosts a game that other devices can join, on a GameService backed by a SocketServerConnector,
 * with the host player and two standby AndroidClient bots attached locally. setCallbacks must be
 * called before start(), because start() adds the listener and its create task uses hostCallback.
 * Setup runs on the caller's thread, while the server start, bot changes and teardown are posted
 * to one HandlerThread. Those tasks therefore run in post order and share this object's
 * package-private fields.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.solrirel.game.doudizhu.client.AndroidClient;
import com.solrirel.game.doudizhu.client.GameEventListener;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.activities.common.ActionCallback;
import com.solrirel.game.doudizhu.activities.UserIdentity;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.engine.DoudizhuTable;
import com.solrirel.game.doudizhu.broadcast.SeatListener;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.GameClientApi;
import com.solrirel.game.net.client.LocalClientConnector;
import com.solrirel.game.net.GameService;
import com.solrirel.game.net.GameServiceApi;
import com.solrirel.game.net.ServerControl;
import com.solrirel.game.net.SocketServerConnector;
import com.solrirel.game.framework.util.AvatarProvider;

//create wifi game case
public class WifiHostGameManager implements ActionCallback, GameSession {
	private Context context;
	private ServerControl serverTable = new DoudizhuTable();
	GameServiceApi server;
	private GameClientApi android2Player;
	private GameClientApi hostPlayer;
	public PlayerClient gameService;
	private Handler handler = null;
	AndroidClient android1Ai;
	private GameClientApi android1Player;
	AndroidClient android2Ai;
	GameController callback;
	SeatListener hostCallback;
	/**
	 * Added to the host client in start() and removed again by the stop task.
	 */
	GameEventListener listener;
	boolean serverStarted = false;
	HandlerThread workerThread;
	boolean android1Added;
	boolean android2Added;
	ConnectTarget serverInfo;
	boolean stopped = false;
	
	public WifiHostGameManager(Context context, GameController callback) {
		this.context = context;
		this.callback = callback;
	}

	public void setCallbacks(SeatListener hostCallback, GameEventListener listener) {
		this.hostCallback = hostCallback;
		this.listener = listener;
	}

	final boolean isValidServerInfo(ConnectTarget info) {
		if (info.host == null)
			return false;
		if (info.port == 0)
			return false;
		if (info.host.equals("0.0.0.0"))
			return false;
		return true;
	}

	@Override
	public void start() {
		serverTable.setReady(false);
		// The same connector is shared by the two bot clients and the host client below.
		SocketServerConnector serverConnector = new SocketServerConnector();
		server = new GameService(context, serverConnector, 3, serverTable);

		android1Player = new GameClient(new LocalClientConnector(
				serverConnector, "player_id_android1"),
				GameMode.WIFI_HOST_GAME);
		SharedPreferences prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		// Each bot reads the card speed once, defaulting to 1500, and listens for later preference
		// changes.
		android1Ai = new AndroidClient(android1Player, prefs.getInt("cardspeed", 1500));
		prefs.registerOnSharedPreferenceChangeListener(android1Ai);

		android2Player = new GameClient(new LocalClientConnector(
				serverConnector, "plyaer_id_android2"), GameMode.LOCAL_GAME);
		android2Ai = new AndroidClient(android2Player, prefs.getInt("cardspeed", 1500));
		prefs.registerOnSharedPreferenceChangeListener(android2Ai);
		
		hostPlayer = new GameClient(new LocalClientConnector(serverConnector,
				"player_id_host"), GameMode.LOCAL_GAME);
		gameService = new PlayerClient(hostPlayer, prefs);

		// The tasks from start, onTimeout, onRetry and stop all go through this one looper, so
		// they never run concurrently with each other.
		workerThread = new HandlerThread("gameservice");
		workerThread.start();
		handler = new Handler(workerThread.getLooper());
		gameService.addGameListener(this.listener);
		gameService.addGameListener(callback.getGameListener());
				
		boolean sex = context.getSharedPreferences("game",
				Context.MODE_PRIVATE).getBoolean("sex", false);
		final PlayerProfile hostInfo = new PlayerProfile();				
		hostInfo.nickname = UserIdentity.getPlayerName(context);				
		// An unset "sex" flag reads as false, so the host starts ready.
		hostInfo.isReady = !sex;
		hostInfo.level = 1;
		hostInfo.chips = context.getSharedPreferences("game",
				Context.MODE_PRIVATE).getLong("score", 1000);
		hostInfo.isVip = false;
		AvatarProvider avatarProvider=new AvatarProvider();
		hostInfo.avatarUrl= avatarProvider.getAvatarUrl(context);
		// Falls back to the default image when there is no scaled photo; unlike the join manager,
		// this one attaches no photo bytes to the profile.
		Bitmap bitmap  =  UserImageManager.getScaledPhoto(context);
		if  (bitmap  ==  null)  {
			bitmap  =  UserImageManager.getHumanPhoto(context);
		}
		
		gameService.table.createHost(hostInfo, bitmap);
		
		handler.post(new WifiHostCreateTask(this, hostInfo));
		// This manager is passed along as the ActionCallback, whose onTimeout and onRetry post the
		// add-bot and remove-bot tasks.
		callback.start(gameService, GameMode.WIFI_HOST_GAME, this);
	}

	@Override
	public void onTimeout() {
		handler.post(new WifiHostAddBotTask(this));
	}

	@Override
	public void onRetry() {
		handler.post(new WifiHostRemoveBotTask(this));
	}

	@Override
	public void stop() {
		// Without an earlier start() there is no handler, so only callback.exit runs.
		if (handler != null)
			handler.post(new WifiHostStopTask(this));
		callback.exit();
	}

}
