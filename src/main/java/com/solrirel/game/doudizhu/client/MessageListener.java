package com.solrirel.game.doudizhu.client;

import com.solrirel.game.doudizhu.message.BidInfo;

public interface MessageListener {
	
	public void onConnected();
	
	public void onChatMessage(String msg);
	
	public void onServerMessage(BidInfo bidInfo);
}
