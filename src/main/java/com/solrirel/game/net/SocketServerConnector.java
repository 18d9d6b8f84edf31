/*
 * Hosts a game server for two kinds of player: TCP sockets, each wrapped in an IdSocketMessager,
 * and direct MessageListener sessions that exchange objects without a socket, with ids for both
 * drawn from one static counter. start opens the listening socket on an AcceptThread and blocks
 * until that thread reports. Socket and session callbacks wrap their data and post it to the
 * ServerHandler, which updates the maps. dispatch and dropUser look an id up in the socket map
 * first and the client map second, and close stops the sweep, closes the listening socket and
 * disconnects every session.
 */
package com.solrirel.game.net;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.debug.Debug;
import com.solrirel.game.socket.ConnectionCallback;
import com.solrirel.game.socket.IdSocketListener;
import com.solrirel.game.socket.IdSocketMessager;
import com.solrirel.game.socket.MessageListener;
import com.solrirel.game.framework.util.AvatarProvider;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Iterator;

public class SocketServerConnector implements ServerConnector,
		ConnectionCallback, IdSocketListener {
	ServerListener listener;
	/**
	 * 0 lets the system choose the port.
	 */
	int port;
	ServerHandler handler;
	/**
	 * Set by a successful start and cleared by close; dispatch and dropUser return early, and the
	 * handler drops messages, while it is false.
	 */
	boolean active;
	ServerSocket serverSocket;
	String localIp;
	ConnectTarget serverInfo;
	SparseArray sessionsById;
	/**
	 * Last read time in ms per socket session id, stored as Long; client sessions have no entry,
	 * so the sweep never times them out.
	 */
	SparseArray lastActiveTimes;
	/**
	 * Client session to Integer id, the reverse of clientsById; the handler writes both together.
	 */
	HashMap idByClient;
	SparseArray clientsById;
	/**
	 * Monitor that start waits on until AcceptThread sets acceptReady.
	 */
	Object lock;
	/**
	 * Static, so ids come from one sequence shared by every instance in the process.
	 */
	private static int idCounter;

	public SocketServerConnector() {
		this.serverInfo = new ConnectTarget();
		this.sessionsById = new SparseArray();
		this.lastActiveTimes = new SparseArray();
		this.idByClient = new HashMap();
		this.clientsById = new SparseArray();
		this.lock = new Object();
		this.port = 0;
	}

	public SocketServerConnector(final int port) {
		this.serverInfo = new ConnectTarget();
		this.sessionsById = new SparseArray();
		this.lastActiveTimes = new SparseArray();
		this.idByClient = new HashMap();
		this.clientsById = new SparseArray();
		this.lock = new Object();
		this.port = port;
	}

	@Override
	public void setListener(final ServerListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean start(final Context context) {
		// localIp must be set before the thread starts because AcceptThread copies it into
		// serverInfo.
		this.localIp = new AvatarProvider().getLocalIp(context);
		// The no-argument Handler binds to the calling thread's looper, so start must be called on
		// a thread that has one.
		this.handler = new ServerHandler(this);
		this.handler.sendEmptyMessageDelayed(7, 10000L);
		if (Debug.debugEnabled) {
			Log.d("JuneGame",
					"SocketServerConnector. Create server request."
							+ Debug.getThreadInfo());
		}
		this.serverInfo.local = false;
		final AcceptThread acceptThread = new AcceptThread(this);
		acceptThread.acceptReady = (acceptThread.success = false);
		acceptThread.serverSocket = null;
		final Thread thread = new Thread(acceptThread);
		thread.setName("ServerAcceptThread");
		thread.start();
		// Block until the accept thread has either opened the socket or given up.
		synchronized (this.lock) {
			// The loop covers both orders: if the thread finished first, acceptReady is already
			// true and wait is skipped, and a spurious wakeup simply waits again.
			while (!acceptThread.acceptReady) {
				try {
					if (Debug.debugEnabled) {
						Log.d("JuneGame",
								"SocketServerConnector. Create server request, wait for accept finish"
										+ Debug.getThreadInfo());
					}
					this.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (acceptThread.success) {
			this.serverSocket = acceptThread.serverSocket;
			this.active = true;
		} else {
			this.serverSocket = null;
			this.active = false;
		}
		return this.active;
	}

	@Override
	public void close() {
		if (this.active) {
			// Nulling the handler under this object's lock, the same lock the callbacks hold,
			// stops any further posts.
			synchronized (this) {
				this.handler.removeMessages(7);
				this.handler = null;
			}
			if (Debug.debugEnabled) {
				Log.d("JuneGame",
						"SocketServerConnector. Destroy server request."
								+ Debug.getThreadInfo());
			}
			try {
				if (this.serverSocket != null) {
					if (Debug.debugEnabled) {
						Log.d("JuneGame",
								"SocketServerConnector. Close server socket."
										+ Debug.getThreadInfo());
					}
					this.serverSocket.close();
					this.serverSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.active = false;
			for (int i = 0; i < this.sessionsById.size(); ++i) {
				((IdSocketMessager) this.sessionsById.valueAt(i)).disconnect();
			}
			final Iterator iterator = this.idByClient.keySet().iterator();
			while (iterator.hasNext()) {
				((MessageListener) iterator.next()).onDisconnect();
			}
		} else if (Debug.debugEnabled) {
			Log.d("JuneGame",
					"SocketServerConnector. DestroyServer, but server is not active."
							+ Debug.getThreadInfo());
		}
	}

	@Override
	public ConnectTarget getServerInfo() {
		return this.serverInfo;
	}

	@Override
	public void dispatch(final int userId, final GameEnvelope gameEnvelope) {
		if (!this.active) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame",
						"SocketServerConnector. Send Message, but server is not active."
								+ Debug.getThreadInfo());
			}
			return;
		}
		// Socket sessions are tried first, then client sessions; an unknown id is only logged.
		final IdSocketMessager idSocketMessager = (IdSocketMessager) this.sessionsById
				.get(userId);
		if (idSocketMessager != null) {
			idSocketMessager.send(gameEnvelope);
		} else {
			final MessageListener messageListener = (MessageListener) this.clientsById
					.get(userId);
			if (messageListener != null) {
				messageListener.onMessage(gameEnvelope);
			} else if (Debug.debugEnabled) {
				Log.d("JuneGame", "SocketServerConnector. Send : " + userId
						+ " is not connected!!!" + Debug.getThreadInfo());
			}
		}
	}

	@Override
	public void dropUser(final int userId, final boolean connectionLost) {
		if (!this.active) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame",
						"SocketServerConnector. Close sock, but server is not active."
								+ Debug.getThreadInfo());
			}
			return;
		}
		if (Debug.debugEnabled) {
			Log.d("JuneGame", "SocketServerConnector. Socket is closed : " + userId
					+ " Offline : " + (connectionLost ? " true" : " false"));
		}
		// Disconnects the user through whichever map holds it, then removes it from all four maps
		// and passes connectionLost on to the listener.
		final IdSocketMessager idSocketMessager = (IdSocketMessager) this.sessionsById
				.get(userId);
		if (idSocketMessager == null) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "SocketServerConnector. socket is not valid."
						+ Debug.getThreadInfo());
			}
			final MessageListener messageListener = (MessageListener) this.clientsById
					.get(userId);
			if (messageListener == null) {
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "SocketServerConnector. Send : " + userId
							+ " is not connected!!!" + Debug.getThreadInfo());
				}
				return;
			}
			messageListener.onDisconnect();
		} else {
			idSocketMessager.disconnect();
		}
		// For a socket user this is null, so the client-map removals change nothing.
		final MessageListener messageListener = (MessageListener) this.clientsById
				.get(userId);
		this.idByClient.remove(messageListener);
		this.clientsById.remove(userId);
		this.sessionsById.remove(userId);
		this.lastActiveTimes.remove(userId);
		this.listener.onUserDisconnected(userId, connectionLost);
	}

	@Override
	public void onReceive(final int socketId, final GameEnvelope message) {
		final ReceivedMessage receivedMessage = new ReceivedMessage();
		receivedMessage.socketId = socketId;
		receivedMessage.message = message;
		// The read is handed to the handler as code 4 so the maps are only touched on the
		// handler's thread; after close the null handler turns this into a no-op.
		synchronized (this) {
			if (this.handler != null) {
				this.handler.sendMessage(this.handler.obtainMessage(4,
						receivedMessage));
			}
		}
	}

	@Override
	public void onClosed(final int socketId) {
		// Posted as code 10 for the same reason.
		synchronized (this) {
			if (this.handler != null) {
				this.handler.sendMessage(this.handler.obtainMessage(10,
						Integer.valueOf(socketId)));
			}
		}
	}

	/**
	 * Returns the counter before incrementing it, so the first id is 0.
	 */
	final synchronized int nextId() {
		return SocketServerConnector.idCounter++;
	}

	@Override
	public void onResponse(final MessageListener messageListener,
			final Object o) {
		final ClientMessage clientMessage = new ClientMessage();
		clientMessage.session = messageListener;
		clientMessage.data = o;
		// Posted as code 5; the handler decides whether this is a join request or game data.
		synchronized (this) {
			if (this.handler != null) {
				this.handler.sendMessage(this.handler.obtainMessage(5,
						clientMessage));
			}
		}
	}

	@Override
	public void onDisconnected(final MessageListener messageListener) {
		// Posted as code 6, carrying the session itself so the handler can look up its id.
		synchronized (this) {
			if (this.handler != null) {
				this.handler.sendMessage(this.handler.obtainMessage(6,
						messageListener));
			}
		}
	}

	static {
		SocketServerConnector.idCounter = 0;
	}
}
