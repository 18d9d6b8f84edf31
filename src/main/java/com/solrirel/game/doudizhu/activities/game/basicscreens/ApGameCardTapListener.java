package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.apwifi.WifiGameInfo;

class ApGameCardTapListener implements View.OnClickListener {
	private final WifiGameInfo card;
	final ApGameScreen screen;
	
	ApGameCardTapListener(ApGameScreen serverList, WifiGameInfo card) {
		this.screen = serverList;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		GameScreenManager.getInstance().apController.joinApGame(card);
	}

}
