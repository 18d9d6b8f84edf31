package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class MultiGameBackListener implements View.OnClickListener {
	final MultiGameScreen screen;
	private final GameScreenManager gameRoom;
	private final GameController helper;

	MultiGameBackListener(
			MultiGameScreen multiChoiceScreen,
			GameScreenManager gameRoom, GameController helper) {
		this.screen = multiChoiceScreen;
		this.gameRoom = gameRoom;
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		gameRoom.showWifiMultiFromChoose();
		helper.showRoundEnd();
	}
}
