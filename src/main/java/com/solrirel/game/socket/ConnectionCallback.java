package com.solrirel.game.socket;

public interface ConnectionCallback{

	public void onConnected(MessageListener connection);
	public void onResponse(MessageListener connection, Object message);
	
}
