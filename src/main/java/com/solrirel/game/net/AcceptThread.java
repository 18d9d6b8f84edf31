/*
 * Opens the listening socket for a SocketServerConnector on its own thread, then hands every
 * accepted connection to the owner's handler as message 1. It reports the outcome through success
 * and acceptReady and notifies the owner's lock, which start waits on. On success it first stores
 * the local IP and the bound port in serverInfo.
 */
package com.solrirel.game.net;

import android.util.Log;

import com.solrirel.game.debug.Debug;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

class AcceptThread implements Runnable {
	final SocketServerConnector owner;
	public boolean success;
	public boolean acceptReady;
	public ServerSocket serverSocket;

	AcceptThread(final SocketServerConnector owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Debug.debugEnabled) {
			Log.d("JuneGame",
					"SocketServerConnector. AcceptSock thread is running."
							+ Debug.getThreadInfo());
		}
		int n;
		// Up to three attempts; a fixed port is tried as port, port + 1, port + 2.
		for (n = 0; n < 3; ++n) {
			try {
				// With port 0 each attempt asks the system for any free port; otherwise, if 5000
				// is busy, the second attempt binds 5001.
				this.serverSocket = new ServerSocket(
						(this.owner.port == 0) ? this.owner.port
								: (this.owner.port + n));
				this.success = true;
				this.acceptReady = true;
				this.owner.serverInfo.host = this.owner.localIp;
				this.owner.serverInfo.port = this.serverSocket
						.getLocalPort();
				synchronized (this.owner.lock) {
					if (Debug.debugEnabled) {
						Log.d("JuneGame",
								"SocketServerConnector. AcceptSock server create is finished, ip:"
										+ this.owner.localIp + ",port:"
										+ this.owner.serverInfo.port);
					}
					this.owner.lock.notify();
				}
				break;
			} catch (IOException e) {
				continue;
			}
		}
		if (n < 3) {
			// Runs until accept throws, as it does once close shuts the server socket.
			while (true) {
				try {
					final Socket socket = this.serverSocket.accept();
					this.owner.handler.sendMessage(this.owner.handler
							.obtainMessage(1, socket));
				} catch (IOException ex) {
					if (Debug.debugEnabled) {
						Log.d("JuneGame",
								"SocketServerConnector. AcceptSock : Exception.");
					}
					if (Debug.debugEnabled) {
						Log.d("JuneGame",
								"SocketServerConnector. AcceptSock thread is exiting.");
					}
					return;
				}
			}
		}
		// Reached only after all three binds failed.
		this.success = false;
		this.acceptReady = true;
		synchronized (this.owner.lock) {
			this.owner.lock.notify();
		}
	}
}
