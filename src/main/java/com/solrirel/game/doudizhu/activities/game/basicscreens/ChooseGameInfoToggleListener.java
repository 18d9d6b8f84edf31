/*
 * Each click flips the stored choose_multi_info flag and sets the toggle view's background to
 * check or uncheck to match. When the flag is true, the multiplayer-info click goes straight to
 * the popup menu and skips the dialog.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.SharedPreferences;
import android.view.View;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.UserIdentity;

class ChooseGameInfoToggleListener implements View.OnClickListener {
	final ChooseGameScreen screen;
	private final View toggleView;
	
	ChooseGameInfoToggleListener(ChooseGameScreen screen, View toggleView) {
		this.screen = screen;
		this.toggleView = toggleView;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences pref = UserIdentity
			.getPreferences(screen.context);
		// A missing key reads as false, so the first tap stores true. commit writes synchronously,
		// so the next read sees the new value.
		if (!pref.getBoolean("choose_multi_info", false)) {
			// 设置值
			pref.edit().putBoolean("choose_multi_info", true).commit();
			toggleView.setBackgroundResource(R.drawable.check);
		} else {
			// 修改值
			pref.edit().putBoolean("choose_multi_info", false).commit();
			toggleView.setBackgroundResource(R.drawable.uncheck);
		}
	}
}
