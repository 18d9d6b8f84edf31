/*
 * Posted for stage-3 packets; on the main-looper handler it hands the server record to
 * handleServerMessage.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.message.RoomState;

class ServerInfoTask implements Runnable{

	final BroadcastManager manager;
	private final RoomState message;
	
	ServerInfoTask(BroadcastManager manager,RoomState message){
		this.manager=manager;
		this.message=message;
	}
	
	@Override
	public void run() {
		manager.handleServerMessage(message.gameResult);
	}
}
