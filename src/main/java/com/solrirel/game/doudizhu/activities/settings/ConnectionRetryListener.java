package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

class ConnectionRetryListener implements View.OnClickListener {
	final ConnectionDialog owner;

	ConnectionRetryListener(ConnectionDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.onConnectClicked();
		this.owner.gameManager.playCancel();
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
