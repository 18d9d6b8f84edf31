/*
 * Holds a socket session id and one envelope read from it.
 */
package com.solrirel.game.net;

import com.solrirel.game.doudizhu.message.GameEnvelope;

class ReceivedMessage {
	public int socketId;
	public GameEnvelope message;
}
