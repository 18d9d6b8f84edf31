/*
 * Posted task that, if results are still pending when it runs, shows them under the exit-game
 * title and then resets the totals.
 */
package com.solrirel.game.doudizhu.activities.common;

import com.solrirel.game.doudizhu.R;

class ShowPendingScoreTask implements Runnable {
	final ResultPanel panel;

	ShowPendingScoreTask(ResultPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (panel.pendingResults > 0) {
			panel.showResultDialog(R.string.game_result_message_exit_game);
			panel.reset();
		}
	}

}
