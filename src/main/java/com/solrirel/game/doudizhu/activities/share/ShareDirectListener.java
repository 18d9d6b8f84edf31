/*
 * Handles the direct button of the share dialog: closes that dialog, plays the cancel sound and
 * asks ShareHelper to send the package file to the Bluetooth share activity. With a null dialog
 * the click does nothing.
 */
package com.solrirel.game.doudizhu.activities.share;

import android.app.Dialog;
import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;

/**
 * 直接分享事件监听器
 */
class ShareDirectListener implements View.OnClickListener {
	private final Dialog dialog;
	final ShareHelper helper;

	ShareDirectListener(ShareHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
			GameController.getInstance().playCancel();
			helper.shareApkDirect();
		}
	}
}
