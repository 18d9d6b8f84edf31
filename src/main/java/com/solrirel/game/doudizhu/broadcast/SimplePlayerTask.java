/*
 * Posted for stage-1 packets; on the main-looper handler it hands the player record to
 * handlePlayerMessage.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.message.RoomState;

class SimplePlayerTask implements Runnable{
	
	final BroadcastManager manager;
	private final RoomState message;
	
	SimplePlayerTask(BroadcastManager manager, RoomState message){
		this.manager=manager;
		this.message=message;
	}
	
	@Override
	public void run() {
		manager.handlePlayerMessage(message.dealInfo);
	}

}
