/*
 * Closes one local game on the worker thread: it detaches the controller's listener and closes
 * both bots, the host client and the server. It then quits the worker thread so its looper stops.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.os.HandlerThread;

import com.solrirel.game.doudizhu.client.AndroidClient;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.net.GameServiceApi;

class LocalStopTask implements Runnable {
	final LocalGameManager host;
	// the game being left: a new game may start on the manager before this task runs
	private final AndroidClient android1Ai, android2Ai;
	private final PlayerClient gameService;
	private final GameServiceApi server;
	private final HandlerThread workerThread;

	/**
	 * This constructor runs on the thread that calls stop(), so the copied fields belong to the
	 * game that is current at that moment; callback is only ever set in the manager's constructor.
	 */
	LocalStopTask(LocalGameManager host) {
		this.host = host;
		android1Ai = host.android1Ai;
		android2Ai = host.android2Ai;
		gameService = host.gameService;
		server = host.server;
		workerThread = host.workerThread;
	}

	@Override
	public void run() {
		gameService.removeGameListener(host.callback.getGameListener());
		android1Ai.close();
		android2Ai.close();
		gameService.close();
		server.stop();
		
		workerThread.quit();
	}
}
