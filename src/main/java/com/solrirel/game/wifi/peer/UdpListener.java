package com.solrirel.game.wifi.peer;

public interface UdpListener {
	public void onSocketError(UdpBroadcaster messageWorker);

	public void onMessage(String host, byte[] data);
}
