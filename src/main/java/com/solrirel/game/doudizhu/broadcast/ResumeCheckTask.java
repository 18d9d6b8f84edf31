/*
 * Posted by MultiGameLogic.refresh. On WIFI_MULTI_GAME it shows the network error and returns at
 * once; elsewhere it sets startPending for GameScreenListener.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreen;

class ResumeCheckTask implements Runnable {

	final MultiGameLogic outer;

	ResumeCheckTask(MultiGameLogic gameController) {
		outer = gameController;
	}

	@Override
	public void run() {
		if (outer.currentScreen == GameScreen.WIFI_MULTI_GAME)
			outer.showErrorAndReturn(R.string.message_box_network_error);
		else
			outer.startPending = true;
	}
}
