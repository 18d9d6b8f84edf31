/*
 * Connector for an in-process server reached through a ConnectionCallback. connect and send hand
 * requests to the transport. Replies and break notices come in through the synchronized onMessage
 * and onDisconnect, which post them to a LocalHandler, so the listener is called on the thread
 * that ran start.
 */
package com.solrirel.game.net.client;

import android.os.Message;
import android.util.Log;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.model.IdNamePair;
import com.solrirel.game.socket.ConnectionCallback;
import com.solrirel.game.socket.MessageListener;
import com.solrirel.game.debug.Debug;

public class LocalClientConnector implements Connector, MessageListener {
	LocalConnectionState state;
	ConnectionListener listener;
	private String address;
	/**
	 * Incremented before each connect request. LocalHandler accepts only a connect result with the
	 * matching count, e.g. after requests 1 and 2 a late result for 1 is ignored.
	 */
	int requestNumber;
	private LocalHandler handler;	
	private ConnectionCallback transport;

	public LocalClientConnector(ConnectionCallback transport, String address) {
		state = LocalConnectionState.DISCONNECTED;
		this.transport = transport;
		this.address = address;
		requestNumber = 0;
	}

	@Override
	public void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		// Until start creates the handler, incoming messages are logged and dropped.
		this.handler = new LocalHandler(this);
	}

	@Override
	public void connect(ConnectTarget target) {
		// A connect request while connecting or connected is ignored, and the listener hears
		// nothing.
		if (state == LocalConnectionState.CONNECTED) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "LocalClientConnector. Connect server, but server is connected." + Debug.getThreadInfo());
			}
		} else if (state == LocalConnectionState.CONNECTING) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "LocalClientConnector. Connect server, but server is connecting." + Debug.getThreadInfo());
			}
		} else {
			state =LocalConnectionState.CONNECTING;
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "LocalClientConnector. Connect server request." + Debug.getThreadInfo());
			}
			
			IdNamePair pair =new IdNamePair(++requestNumber, address);
			transport.onResponse(this, pair);
		}
	}

	@Override
	public void send(GameEnvelope envelope) {
		if (state != LocalConnectionState.CONNECTED) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "LocalClientConnector. dispatch messge, but serve is not connected." + Debug.getThreadInfo());
			}
			return;
		}
		
		transport.onResponse(this, envelope);
	}
	

	@Override
	public void disconnect() {
		if (state == LocalConnectionState.DISCONNECTED) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "LocalClientConnector. Disconnect server request, but server is not connected." + Debug.getThreadInfo());
			}				
			return;
		}
		else if (state == LocalConnectionState.CONNECTING) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "LocalClientConnector. Disconnect server request, but server is connecting." + Debug.getThreadInfo());
			}
		}
		else {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "LocalClientConnector. Disconnect server request." + Debug.getThreadInfo());
			}			
		}
		
		//强制断开与server的连接
		state = LocalConnectionState.DISCONNECTED;
		// State becomes DISCONNECTED before the transport is told, so LocalHandler ignores any
		// break notice that follows.
		transport.onDisconnected(this);	
		
		synchronized(this) {
			// Cleared under the same lock onMessage and onDisconnect take, so nothing is posted
			// after this point. connect does not recreate the handler, so a reconnect receives
			// replies only after another start.
			this.handler = null;
		}				
	}
	
	
	//线程安全
	@Override
	public void onMessage(Object m) {
		synchronized(this) {
			if (null != this.handler) {
				// What 1 carries the payload; LocalHandler tells connect results from envelopes by
				// their type.
				Message msg = this.handler.obtainMessage(1, m);
				this.handler.sendMessage(msg);
			}
			else {
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "LocalClientConnector. message arrive, but handler is null." + Debug.getThreadInfo());
				}
			}
		}		
	}

	//线程安全
	@Override
	public void onDisconnect() {
		synchronized (this) {
			if (null != this.handler) {
				Message msg = this.handler.obtainMessage(2);
				this.handler.sendMessage(msg);
			}
			else {
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "LocalClientConnector. Disconnect server request." + Debug.getThreadInfo());
				}					
			}
		}		
	}
}
