/*
 * Confirm button of the choose-game info dialog: it dismisses the dialog, calls playCancel and
 * opens the popup menu.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;

class ChooseGameDialogConfirmListener implements View.OnClickListener {
	final ChooseGameScreen screen;
	
	ChooseGameDialogConfirmListener(ChooseGameScreen screen) {
		this.screen = screen;
	}

	// 确定按钮的响应事件
	@Override
	public void onClick(View v) {
		// ChooseGameDismissListener nulls dialog on dismiss, so a tap after that does nothing.
		if (screen.dialog != null) {
			screen.dialog.dismiss();
			GameController.getInstance().playCancel();
			// 显示下拉菜单
			screen.showPopupMenu();
		}
	}
}
