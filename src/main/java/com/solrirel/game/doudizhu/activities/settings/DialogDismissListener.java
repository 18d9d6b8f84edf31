/*
 * Clears ConnectionDialog.dialog whenever its menu closes, so later null checks see no open menu.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final ConnectionDialog owner;

	DialogDismissListener(ConnectionDialog owner) {
		this.owner = owner;
	}

	public void onDismiss(DialogInterface dialog) {
		this.owner.dialog = null;
	}
}
