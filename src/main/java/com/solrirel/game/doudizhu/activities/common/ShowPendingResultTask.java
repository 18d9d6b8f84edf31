package com.solrirel.game.doudizhu.activities.common;

class ShowPendingResultTask implements Runnable {
	final ResultPanel panel;

	ShowPendingResultTask(ResultPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (panel.pendingResults > 0) {
			panel.showResultDialog(2131296279);
			panel.reset();
		}
	}

}
