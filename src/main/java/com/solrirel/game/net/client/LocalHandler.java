/*
 * Runs LocalClientConnector's replies on the handler's thread and changes the connector's state
 * there. Message 1 is either a FlagCount answering a connect request or a game envelope; message 2
 * reports that the transport broke. Each case reaches the connection listener only when the
 * connector's state and request number fit.
 */
package com.solrirel.game.net.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.model.FlagCount;
import com.solrirel.game.debug.Debug;

class LocalHandler extends Handler {
	private LocalClientConnector owner;

	public LocalHandler(LocalClientConnector owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof FlagCount) {
				FlagCount theFlag = (FlagCount) (msg.obj);
				// A connect result counts only while connecting and only for the latest request;
				// its enabled flag chooses between onConnected and onConnectFailed.
				if (owner.state != LocalConnectionState.CONNECTING) {
					if (Debug.debugEnabled) {
						Log.d("JuneGame", "LocalClientConnector. Receive LOCAL_CONNECT_SERVER_RESULT message, but status is not connecting." + Debug.getThreadInfo());
					}								
				}
				else if (theFlag.count != owner.requestNumber) {
					if (Debug.debugEnabled) {
						Log.d("JuneGame", "LocalClientConnector. Receive LOCAL_CONNECT_SERVER_RESULT message, but request number is not the same." + Debug.getThreadInfo());
					}													
				}
				else if (theFlag.enabled) {
					if (Debug.debugEnabled) {
						Log.d("JuneGame", "LocalClientConnector. Receive LOCAL_CONNECT_SERVER_RESULT success. " + Debug.getThreadInfo());
					}	
					
					// State changes before the listener call, so a send made inside onConnected is
					// already forwarded.
					owner.state = LocalConnectionState.CONNECTED;
					owner.listener.onConnected();
				}
				else {
					if (Debug.debugEnabled) {
						Log.d("JuneGame", "LocalClientConnector. Receive LOCAL_CONNECT_SERVER_RESULT failed. " + Debug.getThreadInfo());
					}	

					owner.state = LocalConnectionState.DISCONNECTED;
					owner.listener.onConnectFailed();
				}
				break;
			}
			else {
				if (owner.state != LocalConnectionState.CONNECTED) {
					if (Debug.debugEnabled) {
						Log.d("JuneGame", "LocalClientConnector. message arrive, but serve is not connected." + Debug.getThreadInfo());
					}						
					break;
				}

				// Any payload that is not a FlagCount is treated as a GameEnvelope.
				owner.listener.onMessage((GameEnvelope) (msg.obj));
			}

			break;
		case 2:
			// A break notice after a local disconnect is ignored, so the listener is told only
			// once.
			if (owner.state == LocalConnectionState.DISCONNECTED) {
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "LocalClientConnector. messager is broken, but server is not connected." + Debug.getThreadInfo());
				}					
				break;
			}

			if (Debug.debugEnabled) {
				Log.d("JuneGame", "LocalClientConnector. messager is broken." + Debug.getThreadInfo());
			}
			owner.state = LocalConnectionState.DISCONNECTED;
			owner.listener.onDisconnected();

			break;
		}
	}
}
