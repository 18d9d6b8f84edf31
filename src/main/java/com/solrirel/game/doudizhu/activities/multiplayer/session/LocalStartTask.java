/*
 * On the worker thread, starts the server first, then starts the host's new game and both bots
 * against one local target. Each client uses the profile captured by LocalGameManager.start, so
 * the server is up before any client starts.
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.net.client.ConnectTarget;

class LocalStartTask implements Runnable {
	final LocalGameManager host;
	private final PlayerProfile hostInfo;
	private final PlayerProfile bot2Info;
	private final PlayerProfile bot3Info;

	LocalStartTask(LocalGameManager host,
			PlayerProfile hostInfo,
			PlayerProfile bot2Info,
			PlayerProfile bot3Info) {
		this.host = host;
		this.hostInfo = hostInfo;
		this.bot2Info = bot2Info;
		this.bot3Info = bot3Info;
	}

	@Override
	public void run() {
		host.server.start();
		
		ConnectTarget serverInfo = new ConnectTarget();
		serverInfo.local = true;
		host.gameService.startNewGame(serverInfo, hostInfo);
		host.android1Ai.start(serverInfo, bot2Info);
		host.android2Ai.start(serverInfo, bot3Info);
	}
}
