/*
 * Where a client connects: in-process when local, else host and port.
 */
package com.solrirel.game.net.client;

public class ConnectTarget {
	public boolean local;
	public String host;
	public int port;
}
