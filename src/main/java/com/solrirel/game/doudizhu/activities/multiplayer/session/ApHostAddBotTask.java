/*
 * Fills one empty bot seat per run on the worker thread, android1 first and then android2. A run
 * does nothing once both seats are filled or after the session has stopped. Each bot gets a fixed
 * profile and is started against host.serverInfo, which the create task sets earlier on the same
 * looper.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.util.Log;

import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.debug.Debug;

class ApHostAddBotTask implements Runnable {
	final ApHostGameManager host;

	ApHostAddBotTask(ApHostGameManager host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.stopped)
			return;
		if (!host.android1Added) {
			PlayerProfile header = new PlayerProfile();
			header.nickname = "电脑";
			header.level = 1;
			header.chips = 1000;
			header.isVip = true;
			header.avatarUrl ="player_id_android1";
			// The ready flag follows the parity of the clock, so roughly half of the bots join
			// already ready; for example, a time of 1001 ms is odd and gives false.
			if (System.currentTimeMillis() % 2 == 0)
				header.isReady = true;
			else
				header.isReady = false;
			host.android1Ai.start(host.serverInfo, header);
			if (Debug.debugEnabled)
				Log.d("JuneGame", "ApHostGameManager: android1 active");
			host.android1Added = true;
		} else if (!host.android2Added) {
			PlayerProfile header = new PlayerProfile();
			header.nickname = "电脑";
			header.chips = 1000;
			header.avatarUrl ="plyaer_id_android2";
			header.level = 1;
			header.isVip = true;
			if (System.currentTimeMillis() % 2 == 0)
				header.isReady = true;
			else
				header.isReady = false;
			
			host.android2Ai.start(host.serverInfo, header);
			if (Debug.debugEnabled)
				Log.d("JuneGame", "ApHostGameManager: android2 active");
			host.android2Added = true;
		}
	}
}
