/*
 * Holds a client session and the object it sent, posted to ServerHandler.
 */
package com.solrirel.game.net;

import com.solrirel.game.socket.MessageListener;

class ClientMessage {
	public MessageListener session;
	public Object data;
}
