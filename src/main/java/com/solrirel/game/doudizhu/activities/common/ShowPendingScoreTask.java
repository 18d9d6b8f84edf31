package com.solrirel.game.doudizhu.activities.common;

class ShowPendingScoreTask implements Runnable {
	final ResultPanel panel;

	ShowPendingScoreTask(ResultPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (panel.pendingResults > 0) {
			panel.showResultDialog(2131296282);
			panel.reset();
		}
	}

}
