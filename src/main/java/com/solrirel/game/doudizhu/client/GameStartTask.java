/*
 * Runs on the client's handler thread after startNewGame posts it: starts the connector, reports
 * the host to each message listener unless the target is local, then joins with the player
 * profile.
 */
package com.solrirel.game.doudizhu.client;

import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.net.client.ConnectTarget;

class GameStartTask implements Runnable {
	
	final PlayerClient client;
	private final ConnectTarget result;
	private final PlayerProfile startInfo;
	
	GameStartTask(PlayerClient client, final ConnectTarget result, final PlayerProfile startInfo) {
		this.client = client;
		this.result = result;
		this.startInfo = startInfo;
	}

	@Override
	public void run() {
		client.connector.start();
		if(!result.local)
			for(MessageListener ml : client.messageListeners)
				ml.onConnecting(result.host);
		client.connector.joinGame(result, startInfo);
	}
}
