package com.solrirel.game.socket;

public interface MessageListener{
	public void onMessage(Object message);
	public void onDisconnect();
}
