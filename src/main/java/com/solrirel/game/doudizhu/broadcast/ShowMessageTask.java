/*
 * Posted by showErrorLater. It plays the cancel sound, calls gameManager.onStop(), then shows the
 * error dialog on the current activity, which must be a StartActivity.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.StartActivity;

class ShowMessageTask implements Runnable {

	private final int messageId;

	final MultiGameLogic outer;

	ShowMessageTask(MultiGameLogic multiWifiLogic, int messageId) {
		outer = multiWifiLogic;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		outer.musicPlayer.playCancel();

		outer.gameManager.onStop();
		outer.showMessageDialog((StartActivity) GameContext.getInstance().getCurrentActivity(),
				messageId);
	}
}
