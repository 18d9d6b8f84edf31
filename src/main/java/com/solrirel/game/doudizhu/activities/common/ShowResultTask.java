/*
 * Posted task for the disconnected case: stops the game screen manager, then shows the results
 * under the server-disconnected title and resets the totals. It does not check the pending count
 * itself.
 */
package com.solrirel.game.doudizhu.activities.common;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class ShowResultTask implements Runnable {
	final ResultPanel panel;

	ShowResultTask(ResultPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		GameScreenManager.getInstance().onStop();
		panel.showResultDialog(R.string.game_result_message_server_disconnected);
		panel.reset();
	}
}
