/*
 * Keeps one table's seats, each holding a PlayerInfo, a SeatStatus and a ScoreRecord reachable
 * both by seat index and by user id. addGroup must come first: it sets the seat count, allocates
 * the arrays and supplies the GameSender used for broadcasts and the ServerControl that runs play.
 * The seat field of SeatStatus serves as a state code: 1 after joining or after a game, 2 once
 * ready, 3 while playing or back online, 4 offline. When every seat reaches 2 and the controller
 * reports playing, start moves all to 3, and endGame removes offline players and returns the rest
 * to 1.
 */
package com.solrirel.game.net;

import android.util.Log;
import android.util.SparseArray;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.ScoreRecord;
import com.solrirel.game.doudizhu.message.SeatStatus;
import com.solrirel.game.debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class TableManager implements RoomManager {
	/**
	 * True between start and endGame; it blocks allReady and makes removeUser tell the controller.
	 */
	private boolean started;
	private int seatCount;
	private GameSender sink;
	private ServerControl controller;
	private PlayerInfo[] seats;
	private SeatStatus[] seatStates;
	private ScoreRecord[] seatScores;
	/**
	 * These three maps mirror the three arrays, keyed by user id instead of seat.
	 */
	private SparseArray seatByUser;
	private SparseArray stateByUser;
	private SparseArray scoreByUser;

	public TableManager() {
		this.seatByUser = new SparseArray();
		this.stateByUser = new SparseArray();
		this.scoreByUser = new SparseArray();
	}

	/**
	 * Returns 1 when seated, 2 when every seat is taken and 3 when the profile's level is not 1.
	 */
	@Override
	public int loginUser(final int id, final PlayerProfile playerProfile,
			final byte[] avatar) {
		if (playerProfile.level != 1) {
			return 3;
		}
		if (this.seatByUser.size() >= this.seatCount) {
			return 2;
		}
		int rank = playerProfile.rank;
		// -1 means no chair was requested: take the first free one, as for a chair taken or out of range.
		if (rank < 0 || rank >= this.seatCount || this.seats[rank] != null) {
			// Example with three seats and seat 0 taken: a request for 0 or -1 scans and lands on
			// seat 1.
			int n;
			for (n = 0; n < this.seatCount; ++n) {
				final PlayerInfo playerInfo = this.seats[n];
				if (playerInfo == null) {
					break;
				}
			}
			rank = n;
		}
		if (Debug.debugEnabled) {
			Log.d("JuneGame", "Table. User " + id + " join, chairid : " + rank);
		}
		final PlayerInfo playerInfo = new PlayerInfo();
		playerInfo.online = playerProfile.isReady;
		playerInfo.name = playerProfile.nickname;
		playerInfo.id = id;
		playerInfo.seat = rank;
		playerInfo.score = playerProfile.chips;
		playerInfo.ready = playerProfile.isVip;
		playerInfo.info = playerProfile.avatarUrl;
		if (avatar != null) {
			playerInfo.data = avatar;
		} else {
			// An empty array when no avatar is given, so data is never null.
			playerInfo.data = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
		}
		this.seats[rank] = playerInfo;
		this.seatByUser.put(id, playerInfo);
		final SeatStatus seatStatus = new SeatStatus();
		// New players start in state 1, with no wins or losses and their chips as the total.
		seatStatus.seat = 1;
		seatStatus.id = id;
		this.stateByUser.put(id, seatStatus);
		this.seatStates[rank] = seatStatus;
		final ScoreRecord scoreRecord = new ScoreRecord();
		scoreRecord.losses = 0;
		scoreRecord.wins = 0;
		scoreRecord.id = id;
		scoreRecord.total = playerProfile.chips;
		this.scoreByUser.put(id, scoreRecord);
		this.seatScores[rank] = scoreRecord;
		return 1;
	}

	@Override
	public void removeUser(final int userId) {
		final PlayerInfo playerInfo = (PlayerInfo) this.seatByUser.get(userId);
		if (playerInfo == null) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "Table. User " + userId
						+ " leave, but not at table.");
			}
			return;
		}
		if (Debug.debugEnabled) {
			Log.d("JuneGame", "Table. User " + userId + " leave.");
		}
		// Only a leave during a game is reported to the controller.
		if (this.started) {
			this.controller.setScore(0, 1);
		}
		this.seatByUser.remove(userId);
		// Seat arrays are cleared through the seat stored in PlayerInfo, keeping them in step with
		// the maps.
		this.seats[playerInfo.seat] = null;
		this.scoreByUser.remove(userId);
		this.seatScores[playerInfo.seat] = null;
		this.stateByUser.remove(userId);
		this.seatStates[playerInfo.seat] = null;
	}

	@Override
	public boolean isActive(final int userId) {
		// States 1 to 3 count as active; state 4, offline, does not.
		return this.stateByUser.get(userId) != null
				&& (((SeatStatus) this.stateByUser.get(userId)).seat == 1
						|| ((SeatStatus) this.stateByUser.get(userId)).seat == 2 || ((SeatStatus) this.stateByUser
						.get(userId)).seat == 3);
	}

	@Override
	public boolean isOfflineUser(final int userId) {
		return this.stateByUser.get(userId) != null
				&& ((SeatStatus) this.stateByUser.get(userId)).seat == 4;
	}

	@Override
	public boolean canKeepOffline(final int userId) {
		// Only state 3, set when a game starts or a player comes back, qualifies.
		return this.stateByUser.get(userId) != null
				&& ((SeatStatus) this.stateByUser.get(userId)).seat == 3;
	}

	@Override
	public List listUsers() {
		// Players in seat order, empty seats skipped.
		final ArrayList<PlayerInfo> list = new ArrayList<PlayerInfo>();
		for (int i = 0; i < this.seatCount; ++i) {
			if (this.seats[i] != null) {
				list.add(this.seats[i]);
			}
		}
		return list;
	}

	@Override
	public ScoreRecord getUserState(final int seat) {
		// Indexed by seat, not user id; an empty seat gives null.
		return this.seatScores[seat];
	}

	@Override
	public PlayerInfo getPlayer(final int userId) {
		return (PlayerInfo) this.seatByUser.get(userId);
	}

	@Override
	public PlayerInfo getPlayerInfo(final int seat) {
		return this.seats[seat];
	}

	@Override
	public void addGroup(final int seatCount, final GameSender sink,
			final ServerControl controller) {
		// Must run before loginUser, which indexes these arrays and compares against seatCount.
		this.seatCount = seatCount;
		this.sink = sink;
		this.controller = controller;
		this.seats = new PlayerInfo[this.seatCount];
		this.seatStates = new SeatStatus[this.seatCount];
		this.seatScores = new ScoreRecord[this.seatCount];
		for (int i = 0; i < this.seatCount; ++i) {
			this.seats[i] = null;
			this.seatStates[i] = null;
			this.seatScores[i] = null;
		}
	}

	@Override
	public void clearGroup() {
		this.controller.enterRoom();
	}

	@Override
	public void setUserOffline(final int userId) {
		if (this.stateByUser.get(userId) == null) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "Table. User " + userId
						+ " offline, but not at table.");
			}
			return;
		}
		final SeatStatus seatStatus = (SeatStatus) this.stateByUser.get(userId);
		seatStatus.seat = 4;
		this.sink.broadcast(seatStatus);
	}

	@Override
	public void setUserOnline(final int userId) {
		if (this.stateByUser.get(userId) == null) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "Table. User " + userId
						+ " reconnect, but not at table.");
			}
			return;
		}
		final SeatStatus seatStatus = (SeatStatus) this.stateByUser.get(userId);
		seatStatus.seat = 3;
		this.sink.broadcast(seatStatus);
	}

	@Override
	public void sendToGroup(final int userId, final GameEnvelope gameEnvelope) {
		// Envelope 307 is answered straight to the sender with PairFactory.create(13, 1312) and
		// 308 is dropped; everything else goes to the controller under the sender's seat, so the
		// sender must be seated.
		if (gameEnvelope.sequence == 307) {
			this.sink.sendToUser(userId, PairFactory.create(13, 1312));
		} else if (gameEnvelope.sequence != 308) {
			final PlayerInfo playerInfo = (PlayerInfo) this.seatByUser.get(userId);
			this.controller.sendPacket(playerInfo.seat, gameEnvelope);
		}
	}

	@Override
	public void sendToUser(final int userId, final GameEnvelope gameEnvelope) {
		// Only 201 and 202 are acted on; other sequences are ignored.
		switch (gameEnvelope.sequence) {
		case 201: {
			this.onPlayerReady(userId);
			break;
		}
		case 202: {
			this.controller.setStatus(gameEnvelope.turn.turnIndex);
			break;
		}
		}
	}

	@Override
	public void notifyUser(final int seat, final GameEnvelope gameEnvelope) {
		// The version is written into the caller's envelope; seat -1 sends it to every seated
		// user, and any other seat must be occupied.
		gameEnvelope.version = 13;
		if (seat != -1) {
			final PlayerInfo playerInfo = this.seats[seat];
			this.sink.sendToUser(playerInfo.id, gameEnvelope);
		} else {
			for (int i = 0; i < this.seatByUser.size(); ++i) {
				final PlayerInfo playerInfo = (PlayerInfo) this.seatByUser
						.valueAt(i);
				this.sink.sendToUser(playerInfo.id, gameEnvelope);
			}
		}
	}

	public boolean start() {
		// A second call while running returns false and changes nothing.
		if (!this.started) {
			this.started = true;
			for (int i = 0; i < this.seatCount; ++i) {
				if (this.seatStates[i] != null) {
					this.seatStates[i].seat = 3;
					this.sink.broadcast(this.seatStates[i]);
				}
			}
			this.controller.reset();
			return true;
		}
		return false;
	}

	@Override
	public boolean endGame() {
		if (this.started) {
			// started is cleared before the loop, so removeUser below does not call setScore for
			// the players dropped here.
			this.started = false;
			this.controller.leave();
			// Offline players leave the table; the rest go back to the waiting state.
			for (int i = 0; i < this.seatCount; ++i) {
				if (this.seatStates[i] != null) {
					final SeatStatus seatStatus = this.seatStates[i];
					if (seatStatus.seat == 4) {
						this.removeUser(seatStatus.id);
						this.sink.onLeaveGroup(seatStatus.id);
					} else {
						seatStatus.seat = 1;
						this.sink.broadcast(seatStatus);
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * False while a game runs or if any seat is empty or not in state 2, so a game starts only
	 * with a full table.
	 */
	private boolean allReady() {
		if (!this.started) {
			for (int i = 0; i < this.seatCount; ++i) {
				if (this.seatStates[i] == null
						|| this.seatStates[i].seat != 2) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private void onPlayerReady(final int userId) {
		if (Debug.debugEnabled) {
			Log.d("JuneGame", "Table. " + userId + " is ready.");
		}
		// The user must be seated, or the lookup returns null.
		final SeatStatus seatStatus = (SeatStatus) this.stateByUser.get(userId);
		seatStatus.seat = 2;
		this.sink.broadcast(seatStatus);
		// start runs only when every seat is ready and the controller also reports isPlaying.
		if (this.allReady() && this.controller.isPlaying()) {
			this.start();
		}
	}
}
