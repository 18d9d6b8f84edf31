/*
 * Single-play button on the choose-game screen. A click calls showLocalGame on the screen manager,
 * then the controller's playCancel, which is the same pair of calls ChooseGameStartListener makes.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class ChooseGameSinglePlayListener implements View.OnClickListener {
	final ChooseGameScreen screen;
	private final GameScreenManager screenManager;
	private final GameController controller;
	
	ChooseGameSinglePlayListener(ChooseGameScreen choiceScreen,
			GameScreenManager screenManager, GameController controller) {
		this.screen = choiceScreen;
		this.screenManager = screenManager;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		screenManager.showLocalGame();
		controller.playCancel();
	}
}
