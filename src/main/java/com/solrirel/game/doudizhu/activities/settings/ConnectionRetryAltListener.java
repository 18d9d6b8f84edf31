package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

class ConnectionRetryAltListener implements View.OnClickListener {
	final ConnectionDialog owner;

	ConnectionRetryAltListener(ConnectionDialog owner) {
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
