package com.solrirel.game.net;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.SeatStatus;

/**
 * This interface represents callback of sending message do specified group or 
 * all clients.
 * 
 */
public interface GameSender {
	/**
	 * Raise a broadcast command, which make all clients in the group can 
	 * receive the some message.
	 * 
	 * @param message Message to be broadcasted
	 */
	public void broadcast(SeatStatus message);
	
	/**
	 * Send message to special client.
	 * 
	 * @param client The client id.
	 * @param message The content of message.
	 */
	public void sendToUser(int client, GameEnvelope message);

	/**
	 * Notify the other users that a user left the group.
	 * @param userId
	 */
	public void onLeaveGroup(int userId);
}
