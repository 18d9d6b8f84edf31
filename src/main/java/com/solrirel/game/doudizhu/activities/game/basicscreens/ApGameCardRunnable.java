package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.apwifi.WifiGameInfo;

class ApGameCardRunnable implements Runnable {
	private final WifiGameInfo card;
	final ApGameScreen screen;
	
	ApGameCardRunnable(ApGameScreen serverList, WifiGameInfo card) {
		this.screen = serverList;
		this.card = card;
	}

	@Override
	public void run() {
		screen.updateItem(card);
	}
}
