/*
 * Callbacks for connection progress: disconnection, contacting a host, and the join result.
 */
package com.solrirel.game.doudizhu.client;

import com.solrirel.game.doudizhu.message.BidInfo;

public interface MessageListener {
	
	public void onDisconnected();
	
	public void onConnecting(String host);
	
	public void onJoinResult(BidInfo result);
}
