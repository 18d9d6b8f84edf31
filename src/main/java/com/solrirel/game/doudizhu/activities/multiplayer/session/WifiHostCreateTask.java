/*
 * Starts the server on the worker thread and tells hostCallback whether it came up with a usable
 * address, passing that address along. Only in that case does the host player start a new game
 * over a local target.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import android.util.Log;

import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.debug.Debug;

class WifiHostCreateTask implements Runnable {
	private final PlayerProfile hostInfo;
	final WifiHostGameManager host;

	WifiHostCreateTask(WifiHostGameManager host, PlayerProfile hostInfo) {
		this.host = host;
		this.hostInfo = hostInfo;
	}

	@Override
	public void run() {
		host.serverStarted = false;
		boolean status = host.server.start();		

		host.stopped = false;
		
		ConnectTarget gameServerInfo = host.server.getGameServer();
		boolean success = status && host.isValidServerInfo(gameServerInfo);
		host.hostCallback.onResult(success, gameServerInfo.host, gameServerInfo.port);
		if (!success) {
			if (Debug.debugEnabled)
				Log.d("JuneGame",
					"WifiGameManager: Create server failed. res:" + status + " gameserverInfo:" + gameServerInfo.host + " Port:" + gameServerInfo.port);
		} else {
			host.serverStarted = true;
			host.serverInfo = new ConnectTarget();
			host.serverInfo.local = true;
			host.gameService.startNewGame(host.serverInfo, hostInfo);
			
		}

	}
}
