package com.solrirel.game.net;

import com.solrirel.game.doudizhu.message.GameEnvelope;

/**
 * Callback interface through which a connector reports its users.
 */
public interface ServerListener {
	/**
	 * Invoked after new user coming.
	 * 
	 * @param userId
	 *            The user id in the server.
	 * @param name
	 *            The name of the new user.
	 */
	public void onUserConnected(int userId, String name);
	
	/**
	   * Invoked after user disconnected.
	   * 
	   * @param userId
	   *            The user id in the server.
	   * @param isExceptional
	   *            True if the connection has been lost.
	   */
	public void onUserDisconnected(int userId, boolean isExceptional);

	/**
	 * Invoked after user send message.
	 * 
	 * @param userId
	 *            The user id in the server.
	 * @param message
	 *            The content sent by the client.
	 */
	public void onMessage(int userId, GameEnvelope message);
}
