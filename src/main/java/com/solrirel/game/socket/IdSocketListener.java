package com.solrirel.game.socket;

import com.solrirel.game.doudizhu.message.GameEnvelope;

public interface IdSocketListener{
	public void onReceive(int socketId, GameEnvelope ge);
	public void onClosed(int socketId);
}
