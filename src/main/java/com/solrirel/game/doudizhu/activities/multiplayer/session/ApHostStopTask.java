/*
 * Tears down the session on the worker thread: it detaches both listeners and closes only the bots
 * marked as added. The host client is closed and the seat listener reset only if the server had
 * started, then the server stops and the looper quits.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

class ApHostStopTask implements Runnable {
	final ApHostGameManager host;

	ApHostStopTask(ApHostGameManager host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.gameService.removeGameListener(host.apController.getGameListener());
		host.gameService.removeGameListener(host.callback.getGameListener());
		if (host.android1Added) {
			host.android1Ai.close();
			host.android1Added = false;
		}
		if (host.android2Added) {
			host.android2Ai.close();
			host.android2Added = false;
		}
		if (host.serverStarted) {
			host.gameService.close();
			host.hostCallback.onReset();
		}
		host.server.stop();
		host.stopped = true;
		host.workerThread.quit();
	}
}
