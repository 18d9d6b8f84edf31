/*
 * Receives join, disconnect and connecting events, records the connecting host, and posts the rest
 * as Runnables on MultiGameLogic's handler.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.client.MessageListener;
import com.solrirel.game.doudizhu.message.BidInfo;

class PlayerUpdateListener implements MessageListener {

	final MultiGameLogic outer;

	PlayerUpdateListener(MultiGameLogic multiWifiLogic) {
		outer = multiWifiLogic;
	}

	@Override
	public void onJoinResult(BidInfo bidinfo) {
		// Results with state 1 are dropped before posting.
		if (bidinfo.state != 1)
			outer.handler.post(new PlayerUpdateTask(this, bidinfo));
	}

	@Override
	public void onDisconnected() {
		outer.handler.post(new ExitCheckTask(this));
	}

	@Override
	public void onConnecting(String host) {
		outer.serverHost = host;
	}

}
