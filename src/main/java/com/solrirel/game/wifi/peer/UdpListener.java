/*
 * Callbacks from a UdpBroadcaster for received datagrams and socket failures.
 */
package com.solrirel.game.wifi.peer;

public interface UdpListener {
	public void onSocketError(UdpBroadcaster broadcaster);

	public void onMessage(String host, byte[] data);
}
