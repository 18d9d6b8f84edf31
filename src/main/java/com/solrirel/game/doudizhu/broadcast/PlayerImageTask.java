/*
 * Posted for stage-2 packets; on the main-looper handler it hands the image packet to
 * handleImageMessage.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.message.RoomState;

class PlayerImageTask implements Runnable{
	
	final BroadcastManager manager;
	private final RoomState message;
	
	PlayerImageTask(BroadcastManager manager,RoomState message){
		this.manager=manager;
		this.message=message;
	}
	
	@Override
	public void run() {
		manager.handleImageMessage(message.packet);
	}

}
