/*
 * Callbacks a Connector uses to report connection outcomes and incoming envelopes.
 */
package com.solrirel.game.net.client;

import com.solrirel.game.doudizhu.message.GameEnvelope;

public interface ConnectionListener {
	void onConnected();
	void onConnectFailed();
	void onDisconnected();
	void onMessage(GameEnvelope envelope);

}
