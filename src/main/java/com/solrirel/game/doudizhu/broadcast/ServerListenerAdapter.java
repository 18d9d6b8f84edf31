/*
 * Turns seat callbacks into tasks posted on the owner's handler, so result and reset handling run
 * on that handler's thread.
 */
package com.solrirel.game.doudizhu.broadcast;

class ServerListenerAdapter implements SeatListener{

	final MultiGameLogic owner;
	
	ServerListenerAdapter(MultiGameLogic owner){
		this.owner=owner;
	}
	
	@Override
	public void onResult(boolean ready, String serverName, int port) {
		owner.handler.post(new ConnectionResultTask(this,ready, serverName, port));
	}

	@Override
	public void onReset() {
		owner.handler.post(new ConnectionLostTask(this));
	}

}
