/*
 * Does the connector's bookkeeping on the looper thread this handler was created on, taking
 * messages posted by the accept thread and the connector's callbacks. Code 1 turns an accepted
 * socket into an IdSocketMessager session, 4 delivers a socket read, and 5 delivers client-session
 * data, registering the session first when the data is an IdNamePair. Code 6 removes a broken
 * client session, 7 is the repeating liveness sweep and 10 removes a closed socket session. Paths
 * that change the owner's maps end by telling its ServerListener.
 */
package com.solrirel.game.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.model.FlagCount;
import com.solrirel.game.doudizhu.model.IdNamePair;
import com.solrirel.game.debug.Debug;
import com.solrirel.game.socket.IdSocketMessager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

class ServerHandler extends Handler {
	final SocketServerConnector owner;

	ServerHandler(final SocketServerConnector owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message message) {
		// Once the server is inactive every message is dropped, but an accepted socket must still
		// be closed here or it would stay open.
		if (!this.owner.active) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame",
						"SocketServerConnector. Server is not active, break");
			}
			if (message.what == 1 /* ACCEPT */) {
				closeAccepted((Socket) message.obj);
			}
			return;
		}
		switch (message.what) {
		case 1 /* ACCEPT */: {
			final String hostAddress = ((InetSocketAddress) ((Socket) message.obj)
					.getRemoteSocketAddress()).getAddress().getHostAddress();
			// The id is drawn before the null check, so a rejected socket still uses one up and
			// ids need not be contiguous.
			final int nextId = this.owner.nextId();
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "SocketServerConnector. Accept : "
						+ hostAddress);
			}
			if (this.owner.serverSocket == null) {
				Log.d("JuneGame",
						"SocketServerConnector. Accept : server socket is not valid.");
				closeAccepted((Socket) message.obj);
				break;
			}
			final IdSocketMessager idSocketMessager = new IdSocketMessager(
					(Socket) message.obj, "ServerReadSock");
			idSocketMessager.setId(nextId);
			idSocketMessager.setListener(this.owner);
			this.owner.sessionsById.put(nextId, idSocketMessager);
			// The timestamp entry is what puts this session under the sweep in case 7.
			this.owner.lastActiveTimes.put(nextId, System.currentTimeMillis());
			this.owner.listener.onUserConnected(nextId, hostAddress);
			break;
		}
		case 4 /* READ */: {
			final ReceivedMessage receivedMessage = (ReceivedMessage) message.obj;
			// A read for an id that the sweep or a close already removed is ignored.
			if (this.owner.sessionsById.get(receivedMessage.socketId) == null) {
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "SocketServerConnector. Read : "
							+ receivedMessage.socketId
							+ " is not connected!!!");
				}
				break;
			}
			// Each read refreshes the timestamp, which keeps the session out of the timeout
			// branch.
			this.owner.lastActiveTimes.put(receivedMessage.socketId,
					System.currentTimeMillis());
			this.owner.listener.onMessage(receivedMessage.socketId,
					receivedMessage.message);
			break;
		}
		case 5 /* ON_RESPONSE */: {
			final ClientMessage clientMessage = (ClientMessage) message.obj;
			// An IdNamePair is the join request: the session gets a fresh id in both client maps
			// and is answered with a FlagCount carrying the pair's own id, while the listener sees
			// the fresh id and the pair's name.
			if (clientMessage.data instanceof IdNamePair) {
				final IdNamePair idNamePair = (IdNamePair) clientMessage.data;
				final int user = idNamePair.id;
				final int nextId = this.owner.nextId();
				this.owner.idByClient.put(clientMessage.session, nextId);
				this.owner.clientsById.put(nextId, clientMessage.session);
				if (Debug.debugEnabled) {
					Log.d("JuneGame",
							new StringBuilder(
									"SocketServerConnector. Receive CLIENT_LOCAL_CONNECT_SERVER message.")
									.append(Debug.getThreadInfo()).toString());
				}
				clientMessage.session.onMessage(new FlagCount(true, user));
				this.owner.listener.onUserConnected(nextId, idNamePair.name);
				break;
			}
			// Data from a session that never sent an IdNamePair is dropped; anything else here
			// must be a GameEnvelope or the cast fails.
			if (this.owner.idByClient.containsKey(clientMessage.session)) {
				this.owner.listener.onMessage(
						(Integer) this.owner.idByClient.get(clientMessage.session),
						(GameEnvelope) clientMessage.data);
			}
			break;
		}
		case 6 /* BROKEN */: {
			// message.obj is the MessageListener posted by onDisconnected.
			final Integer userId = (Integer) this.owner.idByClient.get(message.obj);
			if (userId == null) {
				if (Debug.debugEnabled) {
					Log.d("JuneGame",
							new StringBuilder(
									"LocalServerConnector. messager is broken, but listener is not valid.")
									.append(Debug.getThreadInfo()).toString());
				}
				break;
			}
			if (Debug.debugEnabled) {
				Log.d("JuneGame",
						new StringBuilder("LocalServerConnector. messager is broken : ")
								.append(userId).append(" ")
								.append(Debug.getThreadInfo()).toString());
			}
			this.owner.idByClient.remove(message.obj);
			this.owner.clientsById.remove(userId);
			this.owner.listener.onUserDisconnected(userId, false);
			break;
		}
		case 7 /* CHECK_SOCKET */: {
			// Drop sockets silent for over 15 s, probe those silent for over 5 s.
			final long currentTimeMillis = System.currentTimeMillis();
			// Walks from the end so removing entry i cannot shift entries still to be visited.
			// Example: a socket last active 16 000 ms ago is dropped, one at 8 000 ms gets a
			// probe, one at 3 000 ms is left alone.
			for (int i = this.owner.lastActiveTimes.size() - 1; i >= 0; --i) {
				final int socketId = this.owner.lastActiveTimes.keyAt(i);
				final long lastActive = (Long) this.owner.lastActiveTimes
						.valueAt(i);
				if (currentTimeMillis - lastActive > 15000L) {
					final IdSocketMessager idSocketMessager = (IdSocketMessager) this.owner.sessionsById
							.get(socketId);
					if (idSocketMessager == null) {
						if (Debug.debugEnabled) {
							Log.d("JuneGame",
									new StringBuilder(
											"SocketServerConnector. MessagerBroken : ")
											.append(message.obj)
											.append(" is not connected!!!")
											.toString());
						}
						break;
					}
					idSocketMessager.disconnect();
					this.owner.sessionsById.remove(socketId);
					this.owner.lastActiveTimes.remove(socketId);
					this.owner.listener.onUserDisconnected(socketId, false);
				} else if (currentTimeMillis - lastActive > 5000L) {
					// The probe goes out through dispatch; any read that follows refreshes the
					// time in case 4.
					this.owner.dispatch(socketId, PairFactory.create(13, 1311));
				}
			}
			// Repeats every 5 s; start posts the first sweep after 10 s and close removes pending
			// ones.
			this.sendEmptyMessageDelayed(7, 5000L);
			return;
		}
		case 10 /* SOCKET_CLOSED */: {
			final int socketId = (Integer) message.obj;
			final IdSocketMessager idSocketMessager = (IdSocketMessager) this.owner.sessionsById
					.get(socketId);
			if (idSocketMessager == null) {
				if (Debug.debugEnabled) {
					Log.d("JuneGame",
							new StringBuilder(
									"SocketServerConnector. MessagerBroken : ")
									.append(message.obj)
									.append(" is not connected!!!").toString());
				}
				break;
			}
			// Same teardown as the timeout path: close the messager, drop both map entries, then
			// report.
			idSocketMessager.disconnect();
			this.owner.sessionsById.remove(socketId);
			this.owner.lastActiveTimes.remove(socketId);
			this.owner.listener.onUserDisconnected(socketId, false);
			break;
		}
		}
	}

	// an accepted socket that no session takes
	private static void closeAccepted(final Socket socket) {
		// A failed close is only printed.
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
