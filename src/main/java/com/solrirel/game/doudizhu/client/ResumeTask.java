/*
 * Runs on the client's handler thread after resumeGame posts it: starts the connector, reports the
 * host to each message listener unless the target is local, then rejoins using the Wrapper given
 * to resumeGame.
 */
package com.solrirel.game.doudizhu.client;

import com.solrirel.game.doudizhu.message.Wrapper;
import com.solrirel.game.net.client.ConnectTarget;

class ResumeTask implements Runnable {
	
	final PlayerClient client;
	private final ConnectTarget result;
	private final Wrapper resumeInfo;
	
	ResumeTask(PlayerClient client, final ConnectTarget result, final Wrapper resumeInfo) {
		this.client = client;
		this.result = result;
		this.resumeInfo = resumeInfo;
	}

	@Override
	public void run() {
		client.connector.start();
		if(!result.local) {
			for(MessageListener ml : client.messageListeners) {
				ml.onConnecting(result.host);
			}
		}
		client.connector.joinGame(result, resumeInfo);
	}
}
