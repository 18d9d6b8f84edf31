/*
 * Client-side model of a three-chair table. The host and the two other players are kept both as
 * named references and in a seats array indexed by server chair 0–2; once the host is known,
 * player1 sits one chair after the host and player2 two after. PlayerClient passes each game
 * message to the matching start, apply or end method, which updates cards, roles and each seat's
 * GameState, and readers then use the PlayerSource getters.
 */
package com.solrirel.game.doudizhu.client;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.core.PlayerSource;
import com.solrirel.game.doudizhu.message.BinaryPayload;
import com.solrirel.game.doudizhu.message.DealCards;
import com.solrirel.game.doudizhu.message.GameScore;
import com.solrirel.game.doudizhu.message.HandCards;
import com.solrirel.game.doudizhu.message.ShownCards;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.ScoreChange;
import com.solrirel.game.doudizhu.message.SyncState;
import com.solrirel.game.doudizhu.message.TableState;
import com.solrirel.game.doudizhu.message.Ticket;

public class PlayerTable implements SharedPreferences.OnSharedPreferenceChangeListener, PlayerSource{

	public PlayerInfo host, player1, player2;

	/**
	 * Chair of the last seat to play cards, -1 after startGame; applyPass compares it with the
	 * next seat to tell a lead from a response.
	 */
	private int currentChair = -1;
	/**
	 * Indexed by server chair and kept in step with the named references by updateHost, addPlayer
	 * and removePlayer; the create methods do not touch it.
	 */
	private PlayerInfo[] seats = new PlayerInfo[3];
	public PlayerTable() {
	}
	
	public void createHost(PlayerProfile info, Bitmap avatar) {
		host = new PlayerInfo();
		host.updateFromRoom(info);
		host.seatId = SeatId.HOST;
		host.avatar = avatar;
	}

	public void createPlayer1(PlayerProfile info) {
		player1 = new PlayerInfo();
		player1.seatId = SeatId.PLAYER1;
		player1.updateFromRoom(info);
	}

	public void createPlayer2(PlayerProfile info) {
		player2 = new PlayerInfo();
		player2.seatId = SeatId.PLAYER2;
		player2.updateFromRoom(info);
	}

	/**
	 * Re-anchors the others around the host's chair: the seat at host+1 must be player1 and host+2
	 * player2, so a lone player is moved or a pair swapped. Example: host at chair 0 and a lone
	 * player1 at chair 2 (nextChair(2)=1, not 0) becomes player2. Only the host's slot in seats is
	 * rewritten.
	 */
	public void updateHost(com.solrirel.game.doudizhu.message.PlayerInfo info) {
		if(host == null)
			host = new PlayerInfo();
		host.seatId = SeatId.HOST;
		host.updateFromUser(info);
		if(player1 == null || player2 == null) {
			if(player1 != null && nextChair(player1.position) != host.position) {
				player2 = player1;
				player1 = null;
			}else if(player2 != null && nextChair(player2.position) == host.position) {
				player1 = player2;
				player2 = null;
			}
		}else {
			if(nextChair(player1.position) != host.position && nextChair(player2.position) == host.position) {
				PlayerInfo tmp = player1;
				player1 = player2;
				player2 = tmp;
			}
		}
		// a player moved to the other side takes that side's seat
		if(player1 != null)
			player1.seatId = SeatId.PLAYER1;
		if(player2 != null)
			player2.seatId = SeatId.PLAYER2;
		this.seats[host.position] = host;
	}
	
	/**
	 * Without a host, players fill player1 then player2 in arrival order whatever their chair;
	 * with a host, the chair decides, reusing any existing object. Example: host at chair 1,
	 * newcomer at chair 2: nextChair(2)=1, so player1.
	 */
	public SeatId addPlayer(com.solrirel.game.doudizhu.message.PlayerInfo info) {
		SeatId id = null;
		if(host == null) {
			if(player1 == null) {
				player1 = new PlayerInfo();
				player1.seatId = SeatId.PLAYER1;
				player1.updateFromUser(info);
				this.seats[player1.position] = player1;
				id = SeatId.PLAYER1;
			}else {
				player2 = new PlayerInfo();
				player2.seatId = SeatId.PLAYER2;
				player2.updateFromUser(info);
				this.seats[player2.position] = player2;
				id = SeatId.PLAYER2;
			}
		}else {
			if(nextChair(info.seat) == host.position) {
				if(player1 == null)
					player1 = new PlayerInfo();
				player1.seatId = SeatId.PLAYER1;
				player1.updateFromUser(info);
				this.seats[player1.position] = player1;
				id = SeatId.PLAYER1;
			}else {
				if(player2 == null)
					player2 = new PlayerInfo();
				player2.seatId = SeatId.PLAYER2;
				player2.updateFromUser(info);
				this.seats[player2.position] = player2;
				id = SeatId.PLAYER2;
			}
		}
		return id;
	}
	
	/**
	 * Matches by userId, checking host, player1, player2 in that order; returns null and changes
	 * nothing when no one matches.
	 */
	public SeatId removePlayer(int userId) {
		SeatId id = null;
		if(host != null && host.userId == userId) {
			this.seats[host.position] = null;
			host = null;
			id = SeatId.HOST;
		}else if(player1 != null && player1.userId == userId) {
			this.seats[player1.position] = null;
			player1 = null;
			id = SeatId.PLAYER1;
		}else if(player2 != null && player2.userId == userId) {
			this.seats[player2.position] = null;
			player2 = null;
			id = SeatId.PLAYER2;
		}
		return id;
	}
	
	public void markReady(int id) {
		PlayerInfo cs = findSeat(id);
		if(cs != null)
			cs.state = GameState.READY;
	}
	
	/** called from {@link PlayerClient} */
	public void startGame(DealCards dc) {
		if(host != null) {
			host.reset();
			// Sorts the dealt bytes in place inside the message before storing them.
			CardRules.sortByValue(dc.cardData, dc.cardData.length);
			host.setCardBytes(dc.cardData);
		}
		
		if(player1 != null) {
			player1.reset();
			// Only a count is kept for the other seats; applyLandlord checks this 17.
			player1.remainingCards = 17;
		}
		
		if(player2 != null) {
			player2.reset();
			player2.remainingCards = 17;
		}
		
		currentChair = -1;
	}

	/**
	 * Needs all three seats filled, since each is dereferenced. Each scoreChange is the new total
	 * minus the stored score, taken before the store is overwritten: old 100, new 130 gives +30.
	 */
	public void endGame(TableState state) {
		settleGame(state.landlordWon);
		host.scoreChange = state.score.total - host.score;
		host.score = state.score.total;
		player1.scoreChange = getScoreFor(state, player1) - player1.score;
		player1.score = getScoreFor(state, player1);
		byte[] data = getCardsFor(state, player1);
		if(data != null) {
			CardRules.sortByValue(data, data.length);
			player1.setCardBytes(data);
		}
		player2.scoreChange = getScoreFor(state, player2) - player2.score;
		player2.score = getScoreFor(state, player2);
		data = getCardsFor(state, player2);
		if(data != null) {
			CardRules.sortByValue(data, data.length);
			player2.setCardBytes(data);
		}
	}
	
	/**
	 * Both helpers pick lastGroup when its score id equals the player's userId, and currentGroup
	 * otherwise.
	 */
	private byte[] getCardsFor(TableState state, PlayerInfo player) {
		byte[] data = null;
		if(state.lastGroup.score.id == player.userId)
			data = state.lastGroup.cardBytes;
		else
			data = state.currentGroup.cardBytes;
		return data;
	}
	
	private long getScoreFor(TableState state, PlayerInfo player) {
		long score = 0;
		if(state.lastGroup.score.id == player.userId)
			score = state.lastGroup.score.total;
		else
			score = state.currentGroup.score.total;
		return score;
	}
	
	/**
	 * winner is the landlordWon flag: the DIZHU seat gets the matching result and the other two
	 * the opposite; with no DIZHU seat, states stay as they were.
	 */
	private void settleGame(boolean winner) {
		if(isLandlord(host)) {
			setState(host, winner ? GameState.GAME_END_WIN : GameState.GAME_END_LOSE);
			setState(player1, winner ? GameState.GAME_END_LOSE : GameState.GAME_END_WIN);
			setState(player2, winner ? GameState.GAME_END_LOSE : GameState.GAME_END_WIN);
		}else if(isLandlord(player1)) {
			setState(player1, winner ? GameState.GAME_END_WIN : GameState.GAME_END_LOSE);
			setState(host, winner ? GameState.GAME_END_LOSE : GameState.GAME_END_WIN);
			setState(player2, winner ? GameState.GAME_END_LOSE : GameState.GAME_END_WIN);
		}else if(isLandlord(player2)) {
			setState(player2, winner ? GameState.GAME_END_WIN : GameState.GAME_END_LOSE);
			setState(player1, winner ? GameState.GAME_END_LOSE : GameState.GAME_END_WIN);
			setState(host, winner ? GameState.GAME_END_LOSE : GameState.GAME_END_WIN);
		}
	}
	
	private boolean isLandlord(PlayerInfo player) {
		return player != null && player.role == PlayerRole.DIZHU;
	}
	
	private void setState(PlayerInfo player, GameState gs) {
		if(player != null)
			player.state = gs;
	}
	
	public void reset() {
		clearRound();
	}
	
	public void clearRound() {
		if(host != null) {
			host.state = GameState.BEFORE_READY;
			host.role = PlayerRole.UNKNOWN;
			host.setCardBytes(null);
		}
		
		if(player1 != null) {
			player1.state = GameState.BEFORE_READY;
			player1.role = PlayerRole.UNKNOWN;
			player1.setCardBytes(null);
		}
		
		if(player2 != null) {
			player2.state = GameState.BEFORE_READY;
			player2.role = PlayerRole.UNKNOWN;
			player2.setCardBytes(null);
		}
	}
	
	/** called from {@link PlayerClient} */
	public void startLandScore(Ticket ticket) {
		// The chair named in the ticket bids first and every other occupied chair waits; empty
		// chairs are skipped inside setStateByChair.
		for(int i=0; i<3; i++)
			if(i == ticket.seat)
				setStateByChair(ticket.seat, GameState.NEED_JIAO_SCORE);
			else
				setStateByChair(i, GameState.WAIT_FOR_LORD);
	}

	/** called from {@link PlayerClient} */
	public LandScoreAction applyLandScore(ScoreChange sc) {
		// A seat still in NEED_JIAO_SCORE is making the first call, so its choice maps to
		// JIAODIZHU or BUJIAO; any other state maps to QIANGDIZHU or BUQIANG. Returns null if the
		// chair is empty.
		LandScoreAction action = null;
		PlayerInfo player = getSeat(sc.from);
		if(player == null)
			return action;
		if(player.state == GameState.NEED_JIAO_SCORE) {
			action = sc.wantsLand?LandScoreAction.LAND_SCORE_JIAODIZHU:
				LandScoreAction.LAND_SCORE_BUJIAO;
			player.state = sc.wantsLand?GameState.JIAO_SCORE:GameState.NOT_JIAO_SCORE;
		} else {
			action = sc.wantsLand?LandScoreAction.LAND_SCORE_QIANGDIZHU:
					LandScoreAction.LAND_SCORE_BUQIANG;
			player.state = sc.wantsLand?GameState.LAND_SCORE:GameState.NOT_LAND_SCORE;
		}
		PlayerInfo nextPlayer = getSeat(sc.to);
		if(nextPlayer != null) {
			// The next seat is asked for a first call again only if this seat declined one;
			// otherwise it is asked for a later bid.
			nextPlayer.state = player.state == GameState.NOT_JIAO_SCORE?GameState.NEED_JIAO_SCORE:GameState.NEED_LAND_SCORE;
		}
		// pre is (from+2)%3 and drops to PLAYING_NORMAL unless it is the next bidder or bidding
		// ended (to = -1). Example: from 1, to 2: chair 0 becomes PLAYING_NORMAL; from 1, to 0:
		// chair 0 keeps its new request state.
		int pre = nextChair(sc.from);
		if(pre != sc.to && sc.to != -1)
			setStateByChair(pre, GameState.PLAYING_NORMAL);
		return action;
	}
	
	/** called from {@link PlayerClient} */
	public void applyLandlord(HandCards hc) {
		PlayerInfo landlord = getSeat(hc.seat);
		if(landlord == null)
			return;
		// Bottom cards are added only while the landlord still holds the 17 set by startGame.
		if(landlord.remainingCards == 17)
			landlord.addLandlordCards(hc.cardBytes);
		for(int i=0; i<3; i++) {
			PlayerInfo st = getSeat(i);
			if(st == null) continue;
			if(i == hc.seat) {
				st.role = PlayerRole.DIZHU;
				setStateByChair(i, GameState.DIZHU_NEED_SEND_FIRST_CARDS);
			}else {
				st.role = PlayerRole.NONGMIN;
				setStateByChair(i, GameState.PLAYING_NORMAL);
			}
		}
	}
	
	/** called from {@link PlayerClient} */
	public void applyOutCards(SyncState ss) {
		// Recorded before the empty-seat check, so applyPass knows who played last even when that
		// chair is unknown.
		currentChair = ss.seat;
		PlayerInfo cs = getSeat(ss.seat);
		if(cs == null)
			return;
		cs.removeCards(ss.data);
		cs.setHandCards(ss.data, CardRules.getType(ss.data, ss.data.length));
		
		// Only the player and the next seat change state; the third keeps its own.
		for(int i=0; i<3; i++) {
			if(i == ss.seat)
				setStateByChair(i, GameState.SENT_CARDS);
			else if(i == ss.nextSeat)
				setStateByChair(i, GameState.NEED_RESPONSE_CARDS);
		}
	}
	
	/** called from {@link PlayerClient} */
	public void applyPass(GameScore gs) {
		// When the next seat is the one that played last, both others have passed and it leads;
		// otherwise it must answer. Example: chair 0 plays, chair 1 passes to 2 (responds), chair
		// 2 passes to 0, which must send out cards.
		for(int i=0; i<3; i++) {
			if(i == gs.seat)
				setStateByChair(i, GameState.PASS_CARD);
			if(i == gs.nextSeat)
				if(currentChair == i)
					setStateByChair(i, GameState.NEED_SEND_OUT_CARDS);
				else
					setStateByChair(i, GameState.NEED_RESPONSE_CARDS);
		}
	}
	
	/**
	 * Each id must be an occupied chair 0–2, since the seat is dereferenced. The other seats'
	 * revealed cards are sorted in place and stored; the host keeps its own hand.
	 */
	public void applyHandCards(ShownCards pr) {
		for(BinaryPayload it : pr.cards) {
			PlayerInfo player = getSeat(it.id);
			player.hasPlayed = true;
			if(player != host) {
				CardRules.sortByValue(it.data, it.data.length);
				player.setCardBytes(it.data);
			}
		}
	}
	
	private void setStateByChair(int i, GameState state) {
		PlayerInfo st = getSeat(i);
		if(st != null)
			st.state = state;
	}

	private int nextChair(int chair) {
		// Gives the chair before the given one: 0→2, 1→0, 2→1.
		return (chair + 3 - 1) % 3;
	}
	
	public PlayerInfo getSeat(int id) {
		// Out-of-range chairs, including the -1 used when no seat follows, yield null instead of
		// an exception.
		if(id < 0 || id > 2)
			return null;
		return this.seats[id];
	}
	
	private PlayerInfo findSeat(int id) {
		if(host != null && host.userId == id)
			return host;
		if(player1 != null && player1.userId == id)
			return player1;
		if(player2 != null && player2.userId == id)
			return player2;
		return null;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only the "sex" key is tracked, only once a host exists, with false as the default.
		if(key.equals("sex") && host != null)
			host.isMale = prefs.getBoolean("sex", false);
	}
	
	@Override
	public PlayerInfo getHost() {
		return host;
	}

	@Override
	public PlayerInfo getPlayer1() {
		return player1;
	}

	@Override
	public PlayerInfo getPlayer2() {
		return player2;
	}

}
