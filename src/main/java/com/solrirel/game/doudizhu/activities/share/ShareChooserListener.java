/*
 * Handles the chooser button of the share dialog: closes that dialog, plays the cancel sound, then
 * asks ShareHelper to share the game's package file through the system chooser. With a null dialog
 * the click does nothing.
 */
package com.solrirel.game.doudizhu.activities.share;

import android.app.Dialog;
import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;

/**
 * 采用选择器方式分享事件监听器
 */
class ShareChooserListener implements View.OnClickListener {
	private final Dialog dialog;
	final ShareHelper helper;

	ShareChooserListener(ShareHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
			GameController.getInstance().playCancel();
			helper.shareApkViaChooser();
		}
	}
}
