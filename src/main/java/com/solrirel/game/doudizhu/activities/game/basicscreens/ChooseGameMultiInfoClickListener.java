/*
 * Chooses what a multiplayer-info click opens from choose_multi_info. While the flag is unset or
 * false, the dialog is shown and its confirm button then opens the menu. Once it is true, the menu
 * opens at once.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.SharedPreferences;
import android.view.View;

import com.solrirel.game.doudizhu.activities.UserIdentity;

class ChooseGameMultiInfoClickListener implements View.OnClickListener {
	final ChooseGameScreen screen;

	ChooseGameMultiInfoClickListener(ChooseGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences pref = UserIdentity
				.getPreferences(screen.context);
		
		if (!pref.getBoolean("choose_multi_info", false) ) {
			// 显示对话框
			screen.showDialog();
		}else{
			//显示下拉菜单
			screen.showPopupMenu();
		}
	}

}
