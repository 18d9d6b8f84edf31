/*
 * Connects a server connector to a room manager. As the connector's listener it records connected
 * user ids and names, answers login, join and leave requests, and passes other client envelopes to
 * the room. As the room's GameSender it sends the room's messages back out through the connector.
 * A successful start creates the room and sets the started flag, and the three connector callbacks
 * do nothing until that flag is set. Login and join requests both choose between an online and an
 * offline login based on the room's view of the user, and both paths reply with a join result and
 * then the user list.
 */
package com.solrirel.game.net;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.BidInfo;
import com.solrirel.game.doudizhu.message.CardList;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.SeatId;
import com.solrirel.game.doudizhu.message.SeatStatus;
import com.solrirel.game.doudizhu.message.Wrapper;
import com.solrirel.game.net.client.ConnectTarget;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GameService implements GameServiceApi, ServerListener, GameSender {
	/**
	 * Boxed Integer ids, added only while started. Broadcasts and leave notices go over this set,
	 * and onMessage ignores any id that is not in it.
	 */
	private Set connectedUsers;
	private RoomManager roomService;
	private int seatCount;
	private ServerConnector server;
	private ServerControl serverControl;
	private Context context;
	private SparseArray userNames;
	/**
	 * Only start and stop set this. While it is false, getGameServer returns null and the
	 * connector callbacks only log.
	 */
	private boolean started;

	public GameService(Context ctx, ServerConnector connector, int seatCount,
			ServerControl serverControl) {
		connectedUsers = new HashSet();
		userNames = new SparseArray();
		context = ctx;
		// Registers as the listener before start, so the connector can report users as soon as it
		// runs.
		connector.setListener(this);
		this.server = connector;
		this.seatCount = seatCount;
		this.serverControl = serverControl;
		started = false;
	}

	/**
	 * Starts the server connector and, if it is ready, creates the room
	 * service for the group.
	 */
	@Override
	public boolean start() {
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. create game service. "
					+ Debug.getThreadInfo());

		if (server.start(context)) {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "GameService. server is ready. "
						+ Debug.getThreadInfo());
			// The room exists only after the connector has started. It gets this object as its
			// GameSender, so the room's outgoing traffic comes back through broadcast and
			// sendToUser.
			roomService = new TableManager();
			roomService.addGroup(seatCount, this, serverControl);
			serverControl.setRoomService(roomService);
			started = true;
		} else {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "GameService. server is failed. "
						+ Debug.getThreadInfo());
			started = false;
		}

		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. create game service --out. "
					+ Debug.getThreadInfo());
		return started;
	}

	@Override
	public ConnectTarget getGameServer() {
		return started ? server.getServerInfo() : null;
	}

	@Override
	public void stop() {
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. close server. "
					+ Debug.getThreadInfo());
		server.close();
		started = false;
		// The null check covers stop being called without a successful start, when no room was
		// ever created.
		if (roomService != null) {
			roomService.clearGroup();
			roomService = null;
		}
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. close server--out. "
					+ Debug.getThreadInfo());
	}

	@Override
	public void broadcast(SeatStatus list) {
		// Wraps the seat status in a new envelope and sends it to every connected id that the room
		// reports active. Inactive ids are skipped silently.
		GameEnvelope ev = new GameEnvelope();
		ev.version = 12;
		ev.sequence = 1201;
		ev.seatStatus = list;
		Iterator it = connectedUsers.iterator();
		while(it.hasNext()) {
			int userId = ((Integer)it.next()).intValue();
			if(roomService.isActive(userId)) {
				if(Debug.debugEnabled)
					;
				server.dispatch(userId, ev);
			}
		}
	}

	@Override
	public void sendToUser(int userId, GameEnvelope message) {
		// Unlike broadcast, this does not check connectedUsers; it only asks the room whether the
		// id is active.
		if(roomService.isActive(userId))
			server.dispatch(userId, message);
	}

	@Override
	public void onLeaveGroup(int userId) {
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. Remove gameuser : " + userId
					+ " send LEAVE_GAME_GROUP to other players.");

		// leaveGame calls this after removeUser. The departed id goes in userLeft.seat, and the
		// notice is sent to each connected id the room still reports active.
		GameEnvelope ev = new GameEnvelope();
		ev.version = 11;
		ev.sequence = 1103;
		ev.userLeft = new SeatId();
		ev.userLeft.seat = userId;
		Iterator it = connectedUsers.iterator();
		while(it.hasNext()) {
			int to = ((Integer)it.next()).intValue();
			if(!roomService.isActive(to))
				continue;
			if(Debug.debugEnabled)
				Log.d("JuneGame", "GameService : Send LEAVE_GAME_GROUP to: " + to);
			server.dispatch(to, ev);
		}
	}

	@Override
	public void onUserConnected(int userId, String userName) {
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. onUserConnected " + userId
					+ " is connected.");

		// A connection reported before start is not recorded, so onMessage later rejects
		// everything from that id.
		if (!started) {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "GameService. server is not ready");
			return;
		} else {
			userNames.append(userId, userName);
			connectedUsers.add(userId);
		}
	}

	@Override
	public void onUserDisconnected(int userId, boolean connectionLost) {
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. onUserDisconnected " + userId
					+ " is disconnected.");
		if (!started) {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "GameService. server is not ready");
		} else if (!connectedUsers.contains(Integer.valueOf(userId))) {
			if (Debug.debugEnabled)
				Log.d("JuneGame", "GameService. " + userId
						+ " is not connected");
		} else {
			// A lost connection becomes an offline seat only if the room agrees to keep it. Any
			// other disconnect goes through leaveGame, which also notifies the other users. In
			// both cases the id leaves connectedUsers, so the user must connect and log in again
			// to be restored through loginOffline.
			if (connectionLost && roomService.canKeepOffline(userId)) {
				if (Debug.debugEnabled)
					Log.d("JuneGame",
							"GameService. The user is offline.");
				roomService.setUserOffline(userId);
			} else {
				leaveGame(userId);
			}
			userNames.delete(userId);
			connectedUsers.remove(Integer.valueOf(userId));
		}
	}

	@Override
	public void onMessage(int userId, GameEnvelope message) {
		if (!started) {
			if (Debug.debugEnabled)
				Log.d("JuneGame",
						"GameService. onMessageRecv, server is not ready, quit");
		} else if (!connectedUsers.contains(Integer.valueOf(userId))) {
			if (Debug.debugEnabled)
				Log.d("JuneGame",
						(new StringBuilder(
								"GameService. EXCEPTION: Recieve disconnceted client message : "))
								.append(userId).toString());
		} else {
			// Version 1 is handled here by sequence: 101 is login with a profile, 102 is join with
			// a wrapper, 103 is leave. Version 2 goes to the room as a per-user message and
			// version 3 as a group message. Any other version or sequence is ignored.
			switch (message.version) {
			case 1:
				switch (message.sequence) {
				case 101:
					if (Debug.debugEnabled)
						;
					handleLoginRequest(userId, message.player);
					break;
				case 102:
					handleJoinRequest(userId, message.round);
					break;
				case 103:
					if (Debug.debugEnabled)
						;
					leaveGame(userId);
					break;
				}
				break;
			case 2:
				roomService.sendToUser(userId, message);
				break;
			case 3:
				roomService.sendToGroup(userId, message);
				break;
			}
		}
	}

	/**
	 * Makes the same three-way choice as handleLoginRequest, but takes the profile from the
	 * wrapper's header and the encoded bytes from its body. An id that is already active is
	 * dropped with connectionLost false; with LocalServerConnector that comes back here through
	 * onUserDisconnected and leaveGame.
	 */
	private void handleJoinRequest(int userId, Wrapper args) {
		if (roomService.isActive(userId)) {
			server.dropUser(userId, false);
		} else if (roomService.isOfflineUser(userId)) {
			loginOffline(userId, args.header, args.body);
		} else {
			loginOnline(userId, args.header, args.body);
		}
	}

	private void handleLoginRequest(int userId, PlayerProfile player) {
		if (roomService.isActive(userId)) {
			server.dropUser(userId, false);
		} else if (roomService.isOfflineUser(userId)) {
			loginOffline(userId, player, null);
		} else {
			loginOnline(userId, player, null);
		}
	}

	private void leaveGame(int userId) {
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. The user :" + userId
					+ " is leaving.");
		// The user is removed from the room before the leave notice goes out.
		roomService.removeUser(userId);
		onLeaveGroup(userId);
	}

	private void loginOnline(int userId, PlayerProfile player,
			byte[] encodedPlayer) {
		if (Debug.debugEnabled)
			Log.d("JuneGame",
					"GameService. Login Normal. name : " + player.nickname);

		// RoomManager documents 1 as success. Whatever state comes back is sent to the client
		// before any drop, so a refused client still receives its code.
		int result = roomService.loginUser(userId,
				player, encodedPlayer);
		GameEnvelope ev = new GameEnvelope();
		ev.version = 11;
		ev.sequence = 1101;
		ev.joinResult = new BidInfo();
		ev.joinResult.userId = userId;
		ev.joinResult.state = result;
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. Send JOIN_GAME_GROUP_RESULT to " + userId);
		server.dispatch(userId, ev);
		// On success, each other active user gets a one-entry list holding the newcomer, sent with
		// the same sequence as the full list. The newcomer then gets the full list.
		if (result == 1) {
			// notify other user the new user's info.
			GameEnvelope comeRoomEv = new GameEnvelope();
			comeRoomEv.version = 11;
			comeRoomEv.sequence = 1102;
			comeRoomEv.userList = new CardList();
			comeRoomEv.userList.players = new PlayerInfo[1];
			comeRoomEv.userList.players[0] = roomService.getPlayer(userId);

			// Send the new user's info to the other active users.
			Iterator it = connectedUsers.iterator();
			while (it.hasNext()) {
				int to = ((Integer) it.next()).intValue();
				if (!roomService.isActive(to) || to == userId) // self
					continue;
				if (Debug.debugEnabled)
					Log.d("JuneGame",
							(new StringBuilder(
									"GameService. Send new user:")).append(userId)
									.append(" USER_COME_ROOM to existing user: ")
									.append(to).toString());
				server.dispatch(to, comeRoomEv);
			}

			sendUserList(userId);
		} else {
			if (Debug.debugEnabled)
				Log.d("JuneGame", (new StringBuilder(
						"GameService. Client join game failed, drop it : ")).append(userId)
						.toString());
			server.dropUser(userId, false);
		}
	}

	private void loginOffline(int userId, PlayerProfile player,
			byte[] encodedPlayer) {
		if (Debug.debugEnabled)
			Log.d("JuneGame", "GameService. Login Offline.");
		// Reconnect path. It reports state 1 without calling loginUser, and it sends no new-user
		// notice to the others, only the join result and the user list.
		roomService.setUserOnline(userId);
		GameEnvelope ev = new GameEnvelope();
		ev.version = 11;
		ev.sequence = 1101;
		ev.joinResult = new BidInfo();
		ev.joinResult.userId = userId;
		ev.joinResult.state = 1;
		if (Debug.debugEnabled)
			Log.d("JuneGame", (new StringBuilder(
					"GameService. Send offline JOIN_GAME_GROUP_RESULT to "))
					.append(userId).toString());
		server.dispatch(userId, ev);
		sendUserList(userId);
	}

	/**
	 * Moves the requesting user's entry to the front of the room's list. For example, if listUsers
	 * gives ids [3, 5, 7] and userId is 5, the order becomes [5, 3, 7]. If the id is not in the
	 * list, the order is unchanged.
	 */
	private void sendUserList(final int userId) {
		// Get existing users info, with the user itself first
		List userList = roomService.listUsers();
		for (int i = 0; i < userList.size(); i++) {
			PlayerInfo player = (PlayerInfo) userList.get(i);
			if (player.id == userId) {
				userList.remove(i);
				userList.add(0, player);
				break;
			}
		}

		GameEnvelope ev = new GameEnvelope();
		ev.version = 11;
		ev.sequence = 1102;
		ev.userList = new CardList();
		ev.userList.players = new PlayerInfo[userList.size()];
		for (int i = 0; i < userList.size(); i++)
			ev.userList.players[i] = (PlayerInfo) userList.get(i);

		if (Debug.debugEnabled)
			;
		server.dispatch(userId, ev);
	}
}
