/*
 * Transport behind GameClient: start prepares it, connect opens a link, and results go to the
 * listener.
 */
package com.solrirel.game.net.client;

import com.solrirel.game.doudizhu.message.GameEnvelope;

public interface Connector {
	public abstract void start();
	public abstract void setListener(ConnectionListener listener);
	public abstract void connect(ConnectTarget target);
	public abstract void send(GameEnvelope envelope);
	public abstract void disconnect();

}
