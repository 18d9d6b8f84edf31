package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameContext;

class CardSpeedConfirmListener implements View.OnClickListener {
	final CardSpeedDialog owner;

	CardSpeedConfirmListener(CardSpeedDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.dialog.dismiss();
		this.owner.dialog = null;
		GameContext.getInstance().quit();
	}
}
