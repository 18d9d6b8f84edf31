/*
 * Client operations: set a room listener, start the transport, join a target with one of two kinds
 * of join data, send, and leave.
 */
package com.solrirel.game.net.client;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.Wrapper;

public interface GameClientApi {
	void setListener(RoomListener listener);
	void start();
	void joinGame(ConnectTarget target, Wrapper more);
	void joinGame(ConnectTarget target,PlayerProfile profile);
	void send(GameEnvelope envelope);
	void leave();

}
