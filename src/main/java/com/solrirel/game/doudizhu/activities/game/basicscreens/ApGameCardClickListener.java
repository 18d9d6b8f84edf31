package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.apwifi.WifiInfo2;

class ApGameCardClickListener implements View.OnClickListener {
	private final WifiInfo2 info;
	final ApGameScreen screen;
	
	ApGameCardClickListener(ApGameScreen screen, WifiInfo2 info) {
		this.screen = screen;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		GameScreenManager.getInstance().apController.joinApGame(info);
	}

}
