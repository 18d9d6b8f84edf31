package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

class SettingsExitAltListener implements View.OnClickListener {
	final ConnectionDialog owner;

	SettingsExitAltListener(ConnectionDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.exitGame();
		this.owner.gameManager.playCancel();
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
