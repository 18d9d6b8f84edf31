/*
 * Result dialog dismiss hook: plays the cancel sound and clears ResultPanel's reference so the
 * panel no longer points at a closed dialog.
 */
package com.solrirel.game.doudizhu.activities.common;

import android.content.DialogInterface;

import com.solrirel.game.doudizhu.activities.game.GameController;

class ResultDialogDismissListener implements DialogInterface.OnDismissListener {
	final ResultPanel panel;

	ResultDialogDismissListener(ResultPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		GameController.getInstance().playCancel();
		panel.resultDialog = null;
	}
}
