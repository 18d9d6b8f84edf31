/*
 * Client side of a socket connection. connect opens a socket to the target and wraps it in a
 * ListenerSocketMessager, which reports back through onMessage and onDisconnect; send writes
 * envelopes through that same messager. start must run first, because it creates the
 * ConnectorHandler, and until then received messages and closes are discarded. disconnect clears
 * the handler before anything else, so events that arrive later are no longer forwarded.
 */
package com.solrirel.game.net.client;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.socket.ListenerSocketMessager;
import com.solrirel.game.socket.MessageListener;

import java.net.Socket;

public class SocketClientConnector implements Connector, MessageListener {
	private ConnectorHandler handler;
	boolean active;
	ConnectionListener callback;

	private ListenerSocketMessager readSocket;

	/**
	 * The no-argument constructor sets -1, which allows a single attempt. Any other value allows
	 * three tries on successive ports; for example, if 5000 fails, 5001 and then 5002 are tried.
	 */
	private int retryOnFail;

	public SocketClientConnector() {
		retryOnFail = -1;
	}

	public SocketClientConnector(int triesOnRetry) {
		this.retryOnFail = triesOnRetry;
	}

	@Override
	public void setListener(ConnectionListener listener) {
		this.callback = listener;
	}

	@Override
	public void start() {
		handler = new ConnectorHandler(this);
	}

	@Override
	public void connect(ConnectTarget targetServer) {
		if (!active) {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "SocketClientConnector. Connect server request."
						+ "ip:" + targetServer.host + ":" + targetServer.port);

			Socket socket = null;
			boolean connected = false;
			int port = targetServer.port;
			// Up to three tries on successive ports, unless retrying is disabled
			for (int i = 0; i < 3; i++) {
				try {
					socket = new Socket(targetServer.host, port);
					connected = true;
					break;
				} catch (Exception e) {
					if (Debug.debugEnabled)
						Log.d("JuneGame", "SocketClientConnector. Conenect server exception." + e);

					if (retryOnFail == -1)
						break;

					port++;
				}
			}
			
			if (connected) {
				if (Debug.debugEnabled)
					Log.d("JuneGame", "SocketClientConnector. Conenect server success.");

				// active is set before onConnected, so the callback can call send right away.
				active = true;
				readSocket = new ListenerSocketMessager(socket, "ClientReadSocket");
				readSocket.setListener(this);
				callback.onConnected();
				return;
			}

			callback.onConnectFailed();
		} else {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "SocketClientConnector. Connect server, but client is active.");
		}
	}

	@Override
	public void send(GameEnvelope message) {
		if (!active) {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "SocketClientConnector. Send message, but client is not active");
		} else {
			readSocket.send(message);
		}
	}

	@Override
	public void disconnect() {
		synchronized (this) {
			// The handler is cleared even when the client is inactive, so any later socket events
			// are discarded.
			handler = null;
		}

		if (!active) {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "SocketClientConnector. Disconnect server, but client is inactive.");
		} else {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "SocketClientConnector. Disconnect server request.");
			active = false;
			readSocket.disconnect();
			callback.onDisconnected();
		}
	}

	// Forwards the received message to the handler
	@Override
	public void onMessage(Object message) {
		synchronized (this) {
			if (null != handler)
				handler.sendMessage(handler.obtainMessage(4, message));
		}
	}

	// Forwards the closed read socket to the handler
	@Override
	public void onDisconnect() {
		synchronized (this) {
			if (null != handler)
				handler.sendEmptyMessage(2);
		}
	}
}
