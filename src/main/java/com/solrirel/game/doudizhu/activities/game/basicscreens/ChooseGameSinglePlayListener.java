package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class ChooseGameSinglePlayListener implements View.OnClickListener {
	final ChooseGameScreen screen;
	private final GameScreenManager gameRoom;
	private final GameController helper;
	
	ChooseGameSinglePlayListener(ChooseGameScreen choiceScreen,
			GameScreenManager gameRoom, GameController helper) {
		this.screen = choiceScreen;
		this.gameRoom = gameRoom;
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		gameRoom.showRoomPanel();
		helper.showRoundEnd();
	}
}
