package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.apwifi.WifiInfo2;

class ApGameCardRunnable implements Runnable {
	private final WifiInfo2 info;
	final ApGameScreen screen;
	
	ApGameCardRunnable(ApGameScreen screen, WifiInfo2 info) {
		this.screen = screen;
		this.info = info;
	}

	@Override
	public void run() {
		screen.updateItem(info);
	}
}
