/*
 * Outgoing side of a peer link: hands a payload off for sending.
 */
package com.solrirel.game.wifi.peer;

public interface PeerSink {
	public void send(byte[] data);
}
