/*
 * Each click builds a new untitled GameDialog with the multigame help layout, shows it and then
 * calls playOk. No reference to the dialog is kept, so repeated clicks open separate dialogs.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;
import android.view.Window;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.game.GameController;

class MultiGameDialogListener implements View.OnClickListener {
	final MultiGameScreen screen;
	private final GameController controller;
	
	MultiGameDialogListener(MultiGameScreen screen, GameController controller) {
		this.screen = screen;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		GameDialog gameDialog =new GameDialog(screen.getContext(),R.style.ThemeDialogCustom);
		// Android requires window features to be requested before content is set, so this call
		// must precede setContentView.
		gameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameDialog.setContentView(R.layout.message_box_multigame_help);
		gameDialog.show();	
		controller.playOk();
	}
}
