/*
 * Runs on the owner's handler after a reset: it drops the status listener and closes the room.
 */
package com.solrirel.game.doudizhu.broadcast;

class ConnectionLostTask implements Runnable{

	final ServerListenerAdapter owner;
	
	ConnectionLostTask(ServerListenerAdapter owner){
		this.owner=owner;
	}
	
	@Override
	public void run() {
		owner.owner.statusListener = null;
		owner.owner.screenController.closeRoom();
	}

}
