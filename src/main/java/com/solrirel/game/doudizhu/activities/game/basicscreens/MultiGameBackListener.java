/*
 * Back button on the multiplayer screen. A click calls showWifiMultiFromChoose on the screen
 * manager, then the controller's playCancel. The held screen reference is not read by onClick.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class MultiGameBackListener implements View.OnClickListener {
	final MultiGameScreen screen;
	private final GameScreenManager screenManager;
	private final GameController controller;

	MultiGameBackListener(
			MultiGameScreen multiChoiceScreen,
			GameScreenManager screenManager, GameController controller) {
		this.screen = multiChoiceScreen;
		this.screenManager = screenManager;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		screenManager.showWifiMultiFromChoose();
		controller.playCancel();
	}
}
