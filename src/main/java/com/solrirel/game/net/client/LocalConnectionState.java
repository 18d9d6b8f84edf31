/*
 * Link states that LocalClientConnector and LocalHandler use to gate requests and replies.
 */
package com.solrirel.game.net.client;

enum LocalConnectionState {
	CONNECTED, DISCONNECTED,CONNECTING
}
