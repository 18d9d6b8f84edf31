package com.solrirel.game.net;

import com.solrirel.game.doudizhu.message.GameEnvelope;

/**
 * Server control of one seat(user) in group. 
 * 
 */
public interface ServerControl {

	/**
	 * Start the game of current user.
	 */
	public void enterRoom();

	/**
	 * Leave from a group.
	 */
	public void leave();

	/**
	 * Prepare for next dealing.
	 */
	public void reset();
 
	/**
	 * Send packet from current user to group.
	 * 
	 * @param broadcasterId The id who want to send packet
	 * @param message The message will be sent
	 */
	public void sendPacket(int broadcasterId, GameEnvelope message);

	/**
	 * Check whether is playing.
	 */
	public boolean isPlaying();

	/**
	 * GameService passes the room service here once the connector has started, after addGroup has
	 * run.
	 */
	public void setRoomService(RoomManager groupService);

	/**
	 * Set user if ready.
	 * 
	 * @param isReady Ready flag.
	 */
	public void setReady(boolean isReady);

	public void setStatus(int status);

	public void setScore(int seat, int winCount);
}
