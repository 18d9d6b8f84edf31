package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

class SettingsExitListener implements View.OnClickListener {
	final ConnectionDialog owner;

	SettingsExitListener(ConnectionDialog owner) {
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
