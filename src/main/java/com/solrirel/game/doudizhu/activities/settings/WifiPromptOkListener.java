/*
 * OK button of the Wi-Fi prompt: calls playOk, closes the prompt, then has ConnectionDialog open
 * the system Wi-Fi settings or show its error dialog.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.view.View;

class WifiPromptOkListener implements View.OnClickListener {
	private final Dialog dialog;
	final ConnectionDialog owner;

	WifiPromptOkListener(ConnectionDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.owner.controller.playOk();
		this.dialog.dismiss();
		this.owner.openWifiSettings();
	}
}
