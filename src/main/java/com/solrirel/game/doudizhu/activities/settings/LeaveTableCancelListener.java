/*
 * Closes the leave-table dialog and clears the owner's field, so LeaveTableDialog.dismiss() then
 * does nothing.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

class LeaveTableCancelListener implements View.OnClickListener {
	final LeaveTableDialog owner;

	LeaveTableCancelListener(LeaveTableDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.dialog.dismiss();
		this.owner.dialog = null;
	}
}
