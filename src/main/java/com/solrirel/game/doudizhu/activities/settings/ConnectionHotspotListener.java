/*
 * Handles a tap on the hotspot button itself, with the same effect as
 * ConnectionHotspotAltListener: hotspot screen, sound, then the menu closes.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

class ConnectionHotspotListener implements View.OnClickListener {
	final ConnectionDialog owner;

	ConnectionHotspotListener(ConnectionDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.onHotspotClicked();
		this.owner.controller.playCancel();
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
