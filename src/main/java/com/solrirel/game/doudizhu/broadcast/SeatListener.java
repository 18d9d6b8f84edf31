/*
 * Receives a success flag with host and port, and a reset.
 */
package com.solrirel.game.doudizhu.broadcast;

public interface SeatListener{

	
	void onResult(boolean success,String host,int port);

	void onReset();
}
