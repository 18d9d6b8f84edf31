/*
 * Confirm button of the give-up dialog: calls playCancel, closes the dialog and then asks
 * GameContext to quit.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameContext;

class ExitGameConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	final ExitGameDialog owner;

	ExitGameConfirmListener(ExitGameDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.owner.gameController.playCancel();
		this.dialog.dismiss();
		GameContext.getInstance().quit();
	}
}
