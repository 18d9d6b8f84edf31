package com.solrirel.game.doudizhu.activities.game.basicscreens;

class GameMainReleaseRunnable implements Runnable {
	final GameMain gameMain;
	
	GameMainReleaseRunnable(GameMain gameMain) {
		this.gameMain = gameMain;
	}

	@Override
	public void run() {
		gameMain.dispatchDrawListener.onFinished();
		gameMain.dispatchDrawListener = null;
	}
}
