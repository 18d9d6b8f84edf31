package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

class CardSpeedCancelListener implements View.OnClickListener {
	final CardSpeedDialog owner;

	CardSpeedCancelListener(CardSpeedDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.dialog.dismiss();
		this.owner.dialog = null;
	}
}
