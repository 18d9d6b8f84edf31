/*
 * Applies a connection result on the owner's handler. Success opens a room with the given name and
 * port and installs its player callback. Failure defers the notice when the owner is busy or off
 * the Wi-Fi multi-game screen, and otherwise shows a room-missing error.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreen;

class ConnectionResultTask implements Runnable{

	final ServerListenerAdapter owner;
	private final boolean ready;
	private final String serverName;
	private final int port;
  
	ConnectionResultTask(ServerListenerAdapter owner,boolean ready, String serverName, int port){
		this.owner=owner;
		this.ready=ready;
		this.serverName=serverName;
		this.port=port;
	}
	
	@Override
	public void run() {
		if (ready) {
			owner.owner.screenController.createRoom(serverName, port);
			owner.owner.statusListener = owner.owner.screenController.getPlayerCallback();
	    } else {
	    	if (owner.owner.gameManager.isBusy() || owner.owner.currentScreen != GameScreen.WIFI_MULTI_GAME) {
	    		owner.owner.pendingNotice = true;
	    		return;
	    	} 
	    	owner.owner.showErrorLater(R.string.room_not_exist);
	    } 
	}

}
