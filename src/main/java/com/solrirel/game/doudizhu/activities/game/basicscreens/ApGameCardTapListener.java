package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.apwifi.WifiInfo2;

class ApGameCardTapListener implements View.OnClickListener {
	private final WifiInfo2 card;
	final ApGameScreen screen;
	
	ApGameCardTapListener(ApGameScreen serverList, WifiInfo2 card) {
		this.screen = serverList;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		GameScreenManager.getInstance().apController.joinApGame(card);
	}

}
