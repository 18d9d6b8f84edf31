package com.solrirel.game.doudizhu.activities.game.basicscreens;

/**
 * Fires the finished callback once, then drops it so later runs do nothing.
 */
class GameMainReleaseRunnable implements Runnable {
	final GameMain gameMain;
	
	GameMainReleaseRunnable(GameMain gameMain) {
		this.gameMain = gameMain;
	}

	@Override
	public void run() {
		// draws before the first run each post one; only the first finds the listener
		if (gameMain.dispatchDrawListener != null) {
			gameMain.dispatchDrawListener.onFinished();
			gameMain.dispatchDrawListener = null;
		}
	}
}
