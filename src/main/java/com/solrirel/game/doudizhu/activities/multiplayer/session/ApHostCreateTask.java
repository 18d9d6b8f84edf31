/*
 * Runs on the worker thread to start the server and report the outcome to host.hostCallback. On
 * success it marks the server started and resumes the host player's game on a local connect
 * target.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.util.Log;

import com.solrirel.game.doudizhu.message.Wrapper;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.debug.Debug;

class ApHostCreateTask implements Runnable {
	private final Wrapper hostInfo;
	final ApHostGameManager host;

	ApHostCreateTask(ApHostGameManager host, Wrapper hostInfo) {
		this.host = host;
		this.hostInfo = hostInfo;
	}

	@Override
	public void run() {
		host.serverStarted = false;
		boolean success = host.server.start();		

		host.stopped = false;
		
		// The callback always gets an empty host and port 0 here, whether or not the start
		// succeeded.
		host.hostCallback.onResult(success, "", 0);
		if (!success) {
			if (Debug.debugEnabled)
				Log.d("JuneGame",
					"ApHostGameManager: Create server failed. ");
		} else {
			host.serverStarted = true;
			host.serverInfo = new ConnectTarget();
			host.serverInfo.local = true;
			host.gameService.resumeGame(host.serverInfo, hostInfo);
			
		}

	}
}
