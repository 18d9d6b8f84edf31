/*
 * Click handler for one access-point game entry: each click asks the shared GameScreenManager's AP
 * controller to join the game described by the WifiGameInfo captured at construction.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.apwifi.WifiGameInfo;

class ApGameCardClickListener implements View.OnClickListener {
	private final WifiGameInfo info;
	final ApGameScreen screen;
	
	ApGameCardClickListener(ApGameScreen screen, WifiGameInfo info) {
		this.screen = screen;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		GameScreenManager.getInstance().apController.joinApGame(info);
	}

}
