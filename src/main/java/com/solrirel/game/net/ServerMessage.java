/*
 * Pairs a client connection with its payload for queuing to LocalServerHandler.
 */
package com.solrirel.game.net;

import com.solrirel.game.socket.MessageListener;

class ServerMessage
{
   public MessageListener listener;
   public Object payload;
}
