/*
 * Closes the leave-table dialog, clears the owner's field so dismiss() becomes a no-op, and asks
 * GameContext to quit.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameContext;

class LeaveTableConfirmListener implements View.OnClickListener {
	final LeaveTableDialog owner;

	LeaveTableConfirmListener(LeaveTableDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.dialog.dismiss();
		this.owner.dialog = null;
		GameContext.getInstance().quit();
	}
}
