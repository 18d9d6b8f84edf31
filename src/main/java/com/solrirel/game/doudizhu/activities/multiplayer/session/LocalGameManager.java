/*
 * Runs an offline game on a GameService backed by an in-process LocalServerConnector. The host
 * player and two AndroidClient bots connect through local connectors, and all three seats are
 * filled up front. start() builds the clients and table seats on the calling thread, then posts
 * LocalStartTask to a HandlerThread to start the server and the clients. stop() posts
 * LocalStopTask, which closes them and quits that thread.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.solrirel.game.doudizhu.client.AndroidClient;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.engine.DoudizhuTable;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.GameClientApi;
import com.solrirel.game.net.client.LocalClientConnector;
import com.solrirel.game.net.GameService;
import com.solrirel.game.net.GameServiceApi;
import com.solrirel.game.net.LocalServerConnector;
import com.solrirel.game.net.ServerControl;

public class LocalGameManager implements GameSession {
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
	HandlerThread workerThread;
	GameController callback;

	public LocalGameManager(Context context, GameController callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void start() {
		// The host managers pass false here, but this manager marks the table ready at once.
		serverTable.setReady(true);
		LocalServerConnector serverConnector = new LocalServerConnector();
		server = new GameService(context, serverConnector, 3, serverTable);
		
		android1Player = new GameClient(new LocalClientConnector(
				serverConnector, "player_id_android1"), GameMode.LOCAL_GAME);
		SharedPreferences prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		android1Ai = new AndroidClient(android1Player, prefs.getInt("cardspeed", 1500));
		prefs.registerOnSharedPreferenceChangeListener(android1Ai);

		android2Player = new GameClient(new LocalClientConnector(
				serverConnector, "plyaer_id_android2"), GameMode.LOCAL_GAME);
		android2Ai = new AndroidClient(android2Player, prefs.getInt("cardspeed", 1500));
		prefs.registerOnSharedPreferenceChangeListener(android2Ai);
		
		hostPlayer = new GameClient(new LocalClientConnector(serverConnector,
				"player_id_host"), GameMode.LOCAL_GAME);
		gameService = new PlayerClient(hostPlayer, prefs);

		workerThread = new HandlerThread("gameservice");
		workerThread.start();

		handler = new Handler(workerThread.getLooper());
		gameService.addGameListener(callback.getGameListener());

		boolean sex = context.getSharedPreferences("game",
				Context.MODE_PRIVATE).getBoolean("sex", false);

		final PlayerProfile hostInfo = new PlayerProfile();
		// Ranks 0, 1 and 2 go to the host and the two bots, in the order their seats are created
		// below.
		hostInfo.nickname = "host";
		hostInfo.isReady = !sex;
		hostInfo.level = 1;
		hostInfo.chips = context.getSharedPreferences("game",
				Context.MODE_PRIVATE).getLong("score", 1000);
		hostInfo.rank = 0;

		final PlayerProfile bot2Info = new PlayerProfile();
		bot2Info.nickname = "2";
		bot2Info.level = 1;
		bot2Info.chips = 1000;
		bot2Info.rank = 1;

		final PlayerProfile bot3Info = new PlayerProfile();
		bot3Info.nickname = "3";
		bot3Info.chips = 1000;
		bot3Info.level = 1;
		bot3Info.rank = 2;

		// The clock picks the bots' ready flags. Remainder 0 readies only bot 2, remainder 1
		// readies neither, and the remaining case, 2 for a non-negative time, readies both; for
		// example, now = 7 gives 1, so neither bot starts ready.
		long now = System.currentTimeMillis();
		if(now % 3 == 0) {
			bot2Info.isReady = true;
			bot3Info.isReady = false;
		} else if(now % 3 == 1) {
			bot2Info.isReady = false;
			bot3Info.isReady = false;
		} else {
			bot2Info.isReady = true;
			bot3Info.isReady = true;
		}
		
		// The host seat gets no image here, unlike the network modes.
		gameService.table.createHost(hostInfo, null);
		gameService.table.createPlayer1(bot2Info);
		gameService.table.createPlayer2(bot3Info);
		
		// The same profile objects that seeded the table are handed to the task, which uses them
		// when the clients start.
		handler.post(new LocalStartTask(this, hostInfo, bot2Info, bot3Info));
		callback.start(gameService, GameMode.LOCAL_GAME, null);
	}

	@Override
	public void stop() {
		// The handler stays null until start() runs; callback.exit happens either way.
		if (handler != null)
			handler.post(new LocalStopTask(this));
		callback.exit();
	}
}
