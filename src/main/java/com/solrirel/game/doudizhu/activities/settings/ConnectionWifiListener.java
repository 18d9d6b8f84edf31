/*
 * Same as ConnectionWifiAltListener but on the connect button; the menu closes whether the Wi-Fi
 * prompt or the multiplayer screen follows.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

class ConnectionWifiListener implements View.OnClickListener {
	final ConnectionDialog owner;

	ConnectionWifiListener(ConnectionDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.onConnectClicked();
		this.owner.controller.playCancel();
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
