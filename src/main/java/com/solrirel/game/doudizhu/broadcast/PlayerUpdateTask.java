/*
 * Applies a join result on the handler thread. It is handled at once only when gameManager is idle
 * and currentScreen is GAMING; otherwise it is parked in pendingState for GameScreenListener.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.message.BidInfo;

class PlayerUpdateTask implements Runnable {

	private final BidInfo update;

	final PlayerUpdateListener outer;

	PlayerUpdateTask(PlayerUpdateListener playerUpdateListener, BidInfo info) {
		outer = playerUpdateListener;
		update = info;
	}

	@Override
	public void run() {
		if (!outer.outer.gameManager.isBusy()
				&& outer.outer.currentScreen == GameScreen.GAMING) {
			outer.outer.handleState(update);
		} else {
			outer.outer.pendingState = update;
		}
	}
}
