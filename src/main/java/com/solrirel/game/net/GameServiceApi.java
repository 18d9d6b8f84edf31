package com.solrirel.game.net;

import com.solrirel.game.net.client.ConnectTarget;

/**
 * Lifecycle of a game server: start it, read its connect target, stop it. stop must cope with a
 * start that failed.
 */
public interface GameServiceApi  {
	/**
	 * Create the server and wait for client connections.
	 * 
	 * @return True if success. False if failed.
	 */
	public boolean start();

	/**
	 * Get information of the server that has been created.
	 * 
	 * @return The object of ConnectTarget which contains server information,
	 *         or null if the server is not started.
	 * 
	 * @see ConnectTarget
	 */
	public ConnectTarget getGameServer();

	/**
	 * Destroy current server.
	 */
	public void stop();
}
