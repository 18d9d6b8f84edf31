package com.solrirel.game.socket;

public interface ConnectionCallback{

	public void onDisconnected(MessageListener connection);
	public void onResponse(MessageListener connection, Object message);
	
}
