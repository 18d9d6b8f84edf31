/*
 * Posted task that, if results are still pending when it runs, shows them under the user-leave
 * title and resets the totals.
 */
package com.solrirel.game.doudizhu.activities.common;

import com.solrirel.game.doudizhu.R;

class ShowPendingResultTask implements Runnable {
	final ResultPanel panel;

	ShowPendingResultTask(ResultPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (panel.pendingResults > 0) {
			panel.showResultDialog(R.string.game_result_message_user_leave);
			panel.reset();
		}
	}

}
