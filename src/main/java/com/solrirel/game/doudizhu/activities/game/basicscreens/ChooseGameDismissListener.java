/*
 * On dismiss, clears the screen's dialog reference so the confirm listener sees there is no open
 * dialog.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.DialogInterface;

class ChooseGameDismissListener implements DialogInterface.OnDismissListener {
	final ChooseGameScreen screen;
	
	ChooseGameDismissListener(ChooseGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		screen.dialog = null;
	}
}
