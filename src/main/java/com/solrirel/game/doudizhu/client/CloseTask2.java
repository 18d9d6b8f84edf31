package com.solrirel.game.doudizhu.client;

import android.util.Log;

import com.solrirel.game.debug.Debug;

class CloseTask2 implements Runnable {
	final PlayerClient client;
	
	CloseTask2(PlayerClient client) {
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
