/*
 * Closes one bot per run, android2 before android1, which frees seats in the reverse of the order
 * the add task fills them; it does nothing once the session has stopped.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

class ApHostRemoveBotTask implements Runnable {
	final ApHostGameManager host;

	ApHostRemoveBotTask(ApHostGameManager host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.stopped)
			return;
		if (host.android2Added) {
			host.android2Added = false;
			host.android2Ai.close();
		} else if (host.android1Added) {
			host.android1Added = false;
			host.android1Ai.close();
		}
	}
}
