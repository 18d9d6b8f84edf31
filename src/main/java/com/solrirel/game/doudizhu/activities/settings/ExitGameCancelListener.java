/*
 * Cancel button of the give-up dialog: calls the owner's playOk and closes the dialog, which also
 * fires the caller's dismiss listener.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.view.View;

class ExitGameCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final ExitGameDialog owner;

	ExitGameCancelListener(ExitGameDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.owner.gameController.playOk();
		this.dialog.dismiss();
	}
}
