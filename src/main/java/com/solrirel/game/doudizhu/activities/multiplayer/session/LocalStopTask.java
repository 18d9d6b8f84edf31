package com.solrirel.game.doudizhu.activities.multiplayer.session;

class LocalStopTask implements Runnable {
	final LocalGameManager host;

	LocalStopTask(LocalGameManager host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.gameService.removeGameListener(host.callback.getGameListener());
		host.android1Ai.close();
		host.android2Ai.close();
		host.gameService.close();
		host.server.stop();
		
		host.workerThread.quit();
		
		host.android1Ai = null;
		host.android2Ai = null;
		host.gameService = null;
		host.server = null;
		host.workerThread = null;
	}
}
