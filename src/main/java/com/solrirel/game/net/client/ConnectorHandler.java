/*
 * Applies socket events to a SocketClientConnector on the handler's thread. Code 2 marks the
 * connector inactive and reports the disconnection once. Code 4 passes an envelope to the callback
 * only while the connector is active. Because code 2 clears active, a later code 2 or disconnect
 * call reports nothing further.
 */
package com.solrirel.game.net.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.GameEnvelope;

class ConnectorHandler extends Handler {

	final SocketClientConnector owner;

	ConnectorHandler(SocketClientConnector owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			if (!owner.active) {
				if (Debug.debugEnabled)
					Log.d("JuneGame", "SocketClientConnector. read socket has been closed, quit");
			} else {
				owner.active = false;
				if (Debug.debugEnabled)
					Log.d("JuneGame", "SocketClientConnector. read socket closed. Notify server is disconnected");
				owner.callback.onDisconnected();
			}
		} else if (msg.what == 4) {
			// Messages may still arrive after the client has been closed.
			if (!owner.active) {
				if (Debug.debugEnabled)
					Log.d("JuneGame", "SocketClientConnector. Receive message, but client is not active");
				return;
			}

			GameEnvelope message = (GameEnvelope) msg.obj;
			owner.callback.onMessage(message);
		}
	}
}
