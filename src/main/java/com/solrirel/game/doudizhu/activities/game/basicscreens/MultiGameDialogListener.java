package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;
import android.view.Window;

import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.game.GameController;

class MultiGameDialogListener implements View.OnClickListener {
	final MultiGameScreen screen;
	private final GameController helper;
	
	MultiGameDialogListener(MultiGameScreen screen, GameController helper) {
		this.screen = screen;
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		GameDialog gameDialog =new GameDialog(screen.getContext(),2131361794);
		gameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameDialog.setContentView(2130903066);
		gameDialog.show();	
		helper.playOk();
	}
}
