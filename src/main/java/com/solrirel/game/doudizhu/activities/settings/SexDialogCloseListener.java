/*
 * Confirm button of the sex picker: it only closes the dialog, since each icon tap has already
 * saved the choice, and the caller's dismiss listener then fires.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.view.View;

class SexDialogCloseListener implements View.OnClickListener {
	private final Dialog dialog;
	final SexPickerDialog owner;

	SexDialogCloseListener(SexPickerDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
