/*
 * Posted by BroadcastManager.onData for stage-4 packets; on the handler's thread it passes the
 * play record to handleTalk.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.message.RoomState;

class GameMessageTask implements Runnable{

	final BroadcastManager manager;
	private final RoomState message;
	
	GameMessageTask(BroadcastManager manager, RoomState message){
		this.manager=manager;
		this.message=message;
	}
	
	@Override
	public void run() {
		manager.handleTalk(message.playRecord);
	}

}
