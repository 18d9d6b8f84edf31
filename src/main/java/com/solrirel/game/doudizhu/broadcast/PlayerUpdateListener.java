package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.client.MessageListener;
import com.solrirel.game.doudizhu.message.BidInfo;

class PlayerUpdateListener implements MessageListener {

	final MultiGameLogic outer;

	PlayerUpdateListener(MultiGameLogic multiWifiLogic) {
		outer = multiWifiLogic;
	}

	@Override
	public void onServerMessage(BidInfo bidinfo) {
		if (bidinfo.state != 1)
			outer.handler.post(new PlayerUpdateTask(this, bidinfo));
	}

	@Override
	public void onConnected() {
		outer.handler.post(new ExitCheckTask(this));
	}

	@Override
	public void onChatMessage(String message) {
		outer.playerName = message;
	}

}
