/*
 * Runs on the client's handler thread: leaves the game via the connector, then quits that thread's
 * looper and clears the reference.
 */
package com.solrirel.game.doudizhu.client;

import android.util.Log;

import com.solrirel.game.debug.Debug;

class PlayerClientCloseTask implements Runnable {
	final PlayerClient client;
	
	PlayerClientCloseTask(PlayerClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.connector.leave();
		if(Debug.debugEnabled)
		Log.d("JuneGame", "PlayerClient: GameClient closed, thread quit."
		+Debug.getThreadInfo());
		client.thread.quit();
		client.thread = null;
	}
}
