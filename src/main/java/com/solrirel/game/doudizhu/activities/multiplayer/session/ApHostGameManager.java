/*
 * Builds a three-seat game served by a socket-based GameService, with the host player and two
 * AndroidClient bots attached through local connectors. start() does the setup on the calling
 * thread and posts the server start to a HandlerThread. onTimeout and onRetry post tasks that add
 * or remove one bot, and stop() posts the teardown. Because these tasks share one looper, they run
 * one at a time in post order and work directly on the package-private fields here.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.solrirel.game.doudizhu.client.AndroidClient;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.activities.common.ActionCallback;
import com.solrirel.game.doudizhu.activities.UserIdentity;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.Wrapper;
import com.solrirel.game.doudizhu.engine.DoudizhuTable;
import com.solrirel.game.doudizhu.apwifi.ApGameController;
import com.solrirel.game.doudizhu.broadcast.SeatListener;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.GameClientApi;
import com.solrirel.game.net.client.LocalClientConnector;
import com.solrirel.game.net.GameService;
import com.solrirel.game.net.GameServiceApi;
import com.solrirel.game.net.ServerControl;
import com.solrirel.game.net.SocketServerConnector;

public class ApHostGameManager implements ActionCallback, GameSession {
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
	boolean serverStarted = false;
	HandlerThread workerThread;
	/**
	 * These two flags track which bot seats are filled, so the add, remove and stop tasks touch
	 * only bots that were started.
	 */
	boolean android1Added;
	boolean android2Added;
	ConnectTarget serverInfo;
	ApGameController apController;
	/**
	 * Cleared by the create task and set by the stop task; the add and remove tasks return early
	 * while it is true.
	 */
	boolean stopped = false;
	
	public ApHostGameManager(Context context, GameController callback, ApGameController apController) {
		this.context = context;
		this.callback = callback;
		this.apController = apController;
	}

	@Override
	public void start() {
		serverTable.setReady(false);
		// The two bots and the host below all share this one connector through their
		// LocalClientConnectors.
		SocketServerConnector serverConnector = new SocketServerConnector(15673);
		server = new GameService(context, serverConnector, 3, serverTable);

		
		android1Player = new GameClient(new LocalClientConnector(serverConnector, "player_id_android1"), GameMode.LOCAL_GAME);
		SharedPreferences prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		// Each bot reads the card speed preference once here, defaulting to 1500, and is
		// registered as a preference listener so it is told of later changes.
		android1Ai = new AndroidClient(android1Player, prefs.getInt("cardspeed", 1500));
		prefs.registerOnSharedPreferenceChangeListener(android1Ai);
		
		android2Player = new GameClient(new LocalClientConnector(serverConnector, "plyaer_id_android2"), GameMode.LOCAL_GAME);
		android2Ai = new AndroidClient(android2Player, prefs.getInt("cardspeed", 1500));
		prefs.registerOnSharedPreferenceChangeListener(android2Ai);
		
		hostPlayer = new GameClient(new LocalClientConnector(serverConnector, "player_id_host"), GameMode.LOCAL_GAME);
		gameService = new PlayerClient(hostPlayer,  prefs);		
	
		workerThread = new HandlerThread("gameservice");
		workerThread.start();
		// The handler has to exist before any task is posted, and stop() treats a null handler as
		// meaning start() never ran.
		handler = new Handler(workerThread.getLooper());
		
		gameService.addGameListener(apController.getGameListener());
		gameService.addGameListener(callback.getGameListener());
		
		hostCallback = apController.getStatusCallback();
		boolean sex = context.getSharedPreferences("game", Context.MODE_PRIVATE).getBoolean("sex", false);
		final Wrapper header = new Wrapper();
		header.header = new PlayerProfile();
		header.header.nickname = UserIdentity.getPlayerName(context);
		// Ready is the negation of the stored "sex" flag, so with no stored value the host starts
		// ready.
		header.header.isReady = !sex;
		header.header.level = 1;
		header.header.chips = context.getSharedPreferences("game", Context.MODE_PRIVATE).getLong("score", 1000);
		header.header.isVip = false;

		header.header.avatarUrl = "player_id_host";

		Bitmap bitmap = UserImageManager.getScaledPhoto(context);
		// Without a scaled photo the seat shows the default image and an empty body is sent;
		// otherwise the compressed photo is sent as the body.
		if  (bitmap  ==  null)  {
			bitmap  =  UserImageManager.getHumanPhoto(context);
			header.body = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;			
		}  else  {
			header.body  =  UserImageManager.compressPhoto(context);
		}
		
		gameService.table.createHost(header.header, bitmap);
		
		// The server starts on the worker thread rather than here, so callback.start below can run
		// before the create task reports its result.
		handler.post(new ApHostCreateTask(this, header));
		callback.start(gameService, GameMode.WIFI_HOST_GAME, this);
	}


	@Override
	public void onTimeout() {
		handler.post(new ApHostAddBotTask(this));
	}

	@Override
	public void onRetry() {
		handler.post(new ApHostRemoveBotTask(this));
	}

	@Override
	public void stop() {
		// A null handler means start() never ran, so only callback.exit is done.
		if (handler != null)
			handler.post(new ApHostStopTask(this));
		callback.exit();
	}

}
