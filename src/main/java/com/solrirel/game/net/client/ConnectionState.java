/*
 * Link lifecycle that GameClient tracks from join through disconnect.
 */
package com.solrirel.game.net.client;

enum ConnectionState {
	CONNECTING, CONNECTED, DISCONNECTED
}
