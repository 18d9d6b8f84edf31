/*
 * Clears GameScreen's showing flag when the sex picker closes and writes not_set_sex as false, so
 * onEnter stops requesting the prompt.
 */
package com.solrirel.game.doudizhu.activities.common;

import android.content.DialogInterface;

/**
 * First time configure sex
 * 
 * @ClassName: SexPromptListener
 */
class SexPromptListener implements DialogInterface.OnDismissListener {
	final GameScreen screen;

	SexPromptListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		screen.sexPromptShowing = false;
		screen.prefs.edit().putBoolean("not_set_sex", false).commit();
	}
}
