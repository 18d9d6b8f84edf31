/*
 * Sends one prebuilt envelope through the client's connector when run, so the send happens on
 * whichever thread executes the task.
 */
package com.solrirel.game.doudizhu.client;

import com.solrirel.game.doudizhu.message.GameEnvelope;

class DispatchTask implements Runnable{
	
	private final GameEnvelope packet;

	final PlayerClient client;
	
	DispatchTask(final PlayerClient client, 
			final GameEnvelope packet) {
		this.client = client;
		this.packet = packet;
	}

	public void run() {
		client.connector.send(packet);
	}
	
}
