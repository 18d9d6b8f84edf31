/*
 * Click handler for the error dialog that MultiGameLogic.showMessageDialog builds: it plays the OK
 * sound through the shared player, then dismisses that dialog.
 */
package com.solrirel.game.doudizhu.broadcast;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {

	private final Dialog dialog;

	final MultiGameLogic outer;

	DialogDismissListener(MultiGameLogic multiWifiLogic, Dialog dialog) {
		outer = multiWifiLogic;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		
		outer.musicPlayer.playOk();

		dialog.dismiss();
	}
}
