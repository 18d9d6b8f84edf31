/*
 * Applies an exit check. If the game manager is busy or the screen is not GAMING, it only sets a
 * pending alert; otherwise it shows the room view's pending content, or the exit-confirmation
 * message when there is none.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreen;

class ExitCheckTask implements Runnable{

	final PlayerUpdateListener owner;
	
	ExitCheckTask(PlayerUpdateListener owner){
		this.owner=owner;
	}
	
	@Override
	public void run() {
		if (owner.outer.gameManager.isBusy() || owner.outer.currentScreen != GameScreen.GAMING) {
			owner.outer.pendingAlert = true;
			return;
		} 
		if (!owner.outer.roomView.tryShowPending()) {
			owner.outer.showErrorLater(R.string.ensure_exit_room);
		} 
	}

}
