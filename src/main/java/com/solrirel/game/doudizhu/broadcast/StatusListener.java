package com.solrirel.game.doudizhu.broadcast;

/**
 * Receives room events from PlayerInfoListener. onPlayerLeft may get null for a seat with no
 * recorded id.
 */
public interface StatusListener {
	
	/**
	 * Reports the id of a player who left the room.
	 */
	void onPlayerLeft(String id);
	
	/**
	 * A player took a seat in the room.
	 * @param id   id of the player
	 * @param name name of the player
	 * @param isRobot whether the player is a computer player
	 */
	void onPlayerStatus(String id,String name,boolean isRobot);
	
	/**
	 * 
	 * @param start true when a game starts, false when it ends.
	 */
	void onReady(boolean start);
	
}
