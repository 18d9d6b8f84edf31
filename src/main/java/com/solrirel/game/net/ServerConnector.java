package com.solrirel.game.net;

import android.content.Context;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.net.client.ConnectTarget;

/**
 * This interface represents Server's api to send/receive message from clients.
 */
public interface ServerConnector {

	/**
	 * Set server listen, server will notify out the client connected status.
	 * 
	 * @param serverListener
	 *            The listener interface of client status.
	 */
	public void setListener(ServerListener serverListener);

	/**
	 * Create server.
	 * 
	 * @param context
	 *            The context the server runs in.
	 * @return True if the server is ready.
	 */
	public boolean start(Context context);

	/**
	 * Destroy current server.
	 */
	public void close();

	/**
	 * Send Message from server to client.
	 * 
	 * @param userId
	 *            The user id of playing in the platform.
	 * @param message
	 *            Message to be send to target.
	 */
	public void dispatch(int userId, GameEnvelope message);

	/**
	 * Drop user, and terminate the connection between client and server.
	 * 
	 * @param userId
	 *            The user id of playing in the platform.
	 * @param connectionLost
	 *            True means the connection has been lost.
	 */
	public void dropUser(int userId, boolean connectionLost);

	/**
	 * Returns the connect target clients use; GameService asks for it only after start succeeded.
	 * LocalServerConnector's dropUser reports back to the listener before returning.
	 */
	public abstract ConnectTarget getServerInfo();
}
