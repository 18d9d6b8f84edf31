/*
 * Deferred update for one game entry: running it hands the captured WifiGameInfo to the screen's
 * updateItem, so the refresh can be queued and done later.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.apwifi.WifiGameInfo;

class ApGameCardRunnable implements Runnable {
	private final WifiGameInfo info;
	final ApGameScreen screen;
	
	ApGameCardRunnable(ApGameScreen screen, WifiGameInfo info) {
		this.screen = screen;
		this.info = info;
	}

	@Override
	public void run() {
		screen.updateItem(info);
	}
}
