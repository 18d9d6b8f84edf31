/*
 * Leave-table dialog dismiss hook that clears ResultPanel's leaveDialog reference once that dialog
 * closes.
 */
package com.solrirel.game.doudizhu.activities.common;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {
	final ResultPanel panel;

	ResultDismissListener(ResultPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		panel.leaveDialog = null;
	}

}
