package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.apwifi.WifiInfo2;

class ApGameCardRunnable implements Runnable {
	private final WifiInfo2 card;
	final ApGameScreen screen;
	
	ApGameCardRunnable(ApGameScreen serverList, WifiInfo2 card) {
		this.screen = serverList;
		this.card = card;
	}

	@Override
	public void run() {
		screen.updateItem(card);
	}
}
