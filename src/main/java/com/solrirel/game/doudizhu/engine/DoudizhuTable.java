/*
 * Runs one three-seat card table on the host side. reset deals 54 cards into three 17-card hands
 * plus 3 bottom cards and sends each seat its own hand. sendPacket routes each client request by
 * sequence to the ready, bidding, call-score, play, pass or chat handler. currentSeat is shared by
 * these handlers and decides who may act. Bidding and the round's end are each finished by a
 * 1-second delayed message through TableHandler, which calls back into onLandScoreOver or
 * setScore. setRoomService must run before any play, because it supplies both room and handler.
 */
package com.solrirel.game.doudizhu.engine;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.net.RoomManager;
import com.solrirel.game.net.ServerControl;
import com.solrirel.game.net.ServerStub;
import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.message.BinaryPayload;
import com.solrirel.game.doudizhu.message.CardGroup;
import com.solrirel.game.doudizhu.message.ChatMessage;
import com.solrirel.game.doudizhu.message.Countdown;
import com.solrirel.game.doudizhu.message.DealCards;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.GameScore;
import com.solrirel.game.doudizhu.message.HandCards;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.ShownCards;
import com.solrirel.game.doudizhu.message.RawBytes;
import com.solrirel.game.doudizhu.message.ReadyFlag;
import com.solrirel.game.doudizhu.message.Score;
import com.solrirel.game.doudizhu.message.ScoreChange;
import com.solrirel.game.doudizhu.message.ScoreRecord;
import com.solrirel.game.doudizhu.message.SyncState;
import com.solrirel.game.doudizhu.message.TableState;
import com.solrirel.game.doudizhu.message.Ticket;

import java.util.Random;

public class DoudizhuTable extends ServerStub implements ServerControl {

	/**
	 * Dealt aside by reset and appended to the landlord's hand once bidding ends.
	 */
	private byte[] bottomCards = new byte[3];
	/**
	 * Each row holds 20 bytes: 17 dealt cards plus room for the 3 bottom cards. Callers read the
	 * first cardCounts[i] entries as the live hand.
	 */
	private byte[][] hands = new byte[3][20]; 
	private byte[] cardCounts = new byte[3]; 
	/**
	 * Accepted plays per seat, read only by isSpring.
	 */
	private int[] playCounts = new int[3];
	/**
	 * First seat to send a call-score request. handleReady starts bidding there, and setScore
	 * clears it.
	 */
	private int firstCaller = -1;
	/**
	 * Stays 0 until the first bid, then becomes 15 and doubles on each later bid.
	 */
	private int baseScore; 
	private int callScore; 
	private boolean[] readyFlags = new boolean[3];
	private boolean started;
	private boolean[] showHand = new boolean[3];
	/**
	 * Per seat, -1 means not yet answered, 0 means declined and 1 means bid once.
	 */
	private int[] landChoices = new int[3]; 
	/**
	 * Last seat that bid; a value of -1 when bidding closes forces a redeal.
	 */
	private int landlordCandidate; 
	/**
	 * The only seat whose requests are accepted; -1 means nobody.
	 */
	private int currentSeat; 
	private int landlord; 
	private int lastOutSeat; 
	/**
	 * The play that must be beaten; null means the seat to act leads freely.
	 */
	private byte[] lastCards; 
	private int multiple; 
	private TableHandler handler;
	private RoomManager room;
	private boolean firstDeal;
	private int preferredSeat = -1;
	private boolean fixedDeal;
	/**
	 * Consecutive settled rounds in which a preferred seat is set and that seat did not win.
	 */
	private int streak = 0;
	private Random random = new Random();
	/**
	 * Countdown of shuffled deals before a fixed deal; -1 means not yet chosen.
	 */
	private int dealsLeft = -1;
	
	public DoudizhuTable() {
	}
	
	/**
	 * Supplies the room and a new handler and clears the table, so it must be called before any
	 * game call.
	 */
	@Override
	public void setRoomService(RoomManager room) {
		this.room = room;
		leave();
		handler = new TableHandler(this);
	}
	
	/**
	 * Cancels pending settle and bid-close messages. handler stays null until setRoomService runs
	 * again.
	 */
	@Override
	public void enterRoom() {
		if (handler != null) {
			handler.removeMessages(TableHandler.MSG_HANDLE_SCORE);
			handler.removeMessages(TableHandler.MSG_LAND_SCORE_OVER);
			handler = null;
		}
	}

	@Override
	public void setStatus(int seat) {
		preferredSeat = seat;
	}

	@Override
	public void setReady(boolean fixedDeal) {
		this.fixedDeal = fixedDeal;
	}

	/**
	 * Clears only per-round state. readyFlags, firstCaller, streak, dealsLeft, preferredSeat and
	 * fixedDeal survive.
	 */
	@Override
	public void leave() {
		for (int i = 0; i < 3; i++) {
			bottomCards[i] = 0;
			for (int j = 0; j < 20; j++) {
				hands[i][j] = 0;
			}
			cardCounts[i] = 0;
			playCounts[i] = 0;
			landChoices[i] = -1;
			showHand[i] = false;
			landChoices[i] = -1;
		}
		landlord = -1;
		currentSeat = -1;
		lastOutSeat = -1;
		lastCards = null;
		landlordCandidate = -1;
		// 1 is the neutral factor in settle's score product.
		callScore = 1;
		multiple = 1;
		baseScore = 0;
		firstDeal = true;
		started = false;
	}

	@Override
	public boolean isPlaying() {
		return true;
	}

	@Override
	public void reset() {
		if (Debug.debugEnabled) {
			Log.d("JuneGame", "DouDiZhu. GameStart");
		}
		if (dealsLeft == -1) {
			// Picks 1 to 5 shuffled deals for the first countdown.
			dealsLeft = random.nextInt(5) + 1;
		}

		started = true;
		byte[] cardBytes = new byte[54];
		// A fixed deal needs fixedDeal plus either 3 straight rounds without a win for the
		// preferred seat or an exhausted countdown. It then rearms the countdown to 5–10. Without
		// fixedDeal the count keeps falling, and on reaching -1 it is rerolled above. For example,
		// dealsLeft 0 with fixedDeal false becomes -1, and the next call draws 1–5 again.
		if (fixedDeal && (streak >= 3 || dealsLeft == 0)) {
			dealsLeft = random.nextInt(6) + 5;
			CardRules.deal(cardBytes, preferredSeat);
		} else {
			dealsLeft--;
			CardRules.shuffle(cardBytes);
		}
		// Slices the deck as cards 0–16 to seat 0, 17–33 to seat 1, 34–50 to seat 2 and 51–53 to
		// the bottom.
		System.arraycopy(cardBytes, 0, hands[0], 0, 17);
		System.arraycopy(cardBytes, 17, hands[1], 0, 17);
		System.arraycopy(cardBytes, 34, hands[2], 0, 17);
		System.arraycopy(cardBytes, 51, bottomCards, 0, 3);
		cardCounts[0] = cardCounts[1] = cardCounts[2] = 17;

		// This random seat starts the bidding unless firstCaller is set by then.
		currentSeat = new Random().nextInt(3);

		// All three seats must send ready again before bidding starts.
		readyFlags[0] = readyFlags[1] = readyFlags[2] = false;
		for (int i = 0; i < 3; i++) {
			byte[] userCards = new byte[17];
			System.arraycopy(hands[i], 0, userCards, 0, 17);
			GameEnvelope notify = PairFactory.create(13, 1301);
			notify.dealCards = new DealCards();
			notify.dealCards.cardData = userCards;
			notify.dealCards.redeal = (firstDeal ? 0 : 1);
			room.notifyUser(i, notify);
		}

		// Seats that asked to show their hand before the round started have their full hands
		// broadcast, with showType 5.
		int showCount = 0;
		for (int i = 0; i < 3; i++) {
			if (showHand[i]) {
				showCount++;
			}
		}
		if (showCount > 0) {
			GameEnvelope showCardsNotify = PairFactory.create(13, 1307);
			showCardsNotify.shownCards = new ShownCards();
			showCardsNotify.shownCards.showType = 5;
			showCardsNotify.shownCards.cards = new BinaryPayload[showCount];
			// j packs the shown hands densely, while id keeps the seat number.
			for (int i = 0, j = 0; i < 3; i++) {
				if (!showHand[i]) {
					continue;
				}
				byte[] userCards = new byte[17];
				System.arraycopy(hands[i], 0, userCards, 0, 17);
				showCardsNotify.shownCards.cards[j] = new BinaryPayload();
				showCardsNotify.shownCards.cards[j].id = i;
				showCardsNotify.shownCards.cards[j].data = userCards;
				j++;
			}
			// seat -1 addresses every player at the table
			room.notifyUser(-1, showCardsNotify);
		}
	}

	/**
	 * Code 0 settles with seat as winner and code 1 announces a surrender. Any other code only
	 * clears started and firstCaller.
	 */
	@Override
	public void setScore(int seat, int code) {
		started = false;
		firstCaller = -1;
		if (code == 0) {
			settle(seat);
		} else if (code == 1) {
			surrender(seat);
		}
	}

	/**
	 * The landlord's stake is baseScore × 4 × callScore × multiple × springFactor. For example, 15
	 * × 4 × 1 × 2 × 1 = 120. A landlord win then gives +240 to the landlord and −120 to each
	 * farmer, and a loss reverses the signs, so the totals always sum to zero.
	 */
	private void settle(int winner) {
		if (winner != preferredSeat && preferredSeat != -1) {
			streak++;
		} else {
			streak = 0;
		}

		byte springFactor = (byte) (isSpring(winner) ? 2 : 1);
		int landScore = baseScore * 2 * 2 * callScore * multiple * springFactor;
		int landData;
		int farmerData;
		if (landlord == winner) {
			landData = landScore * 2;
			farmerData = -landScore;
		} else {
			landData = -(landScore * 2);
			farmerData = landScore;
		}

		// A change that is not above zero is recorded as a loss.
		for (int i = 0; i < 3; i++) {
			ScoreRecord record = room.getUserState(i);
			if (i == landlord) {
				if (landData > 0) {
					record.wins++;
				} else {
					record.losses++;
				}
				record.total += landData;
			} else {
				if (farmerData > 0) {
					record.wins++;
				} else {
					record.losses++;
				}
				record.total += farmerData;
			}
			room.getPlayerInfo(i).score = record.total;
		}

		for (int i = 0; i < 3; i++) {
			ScoreRecord record = room.getUserState(i);
			GameEnvelope gameover = PairFactory.create(13, 1302);
			gameover.tableState = new TableState();
			gameover.tableState.landlordWon = (winner == landlord);
			gameover.tableState.spring = (springFactor == 2);
			gameover.tableState.score = record;
			// Each seat receives the two opponents' remaining hands.
			fillSettlement(i, gameover.tableState);
			room.notifyUser(i, gameover);
		}

		room.endGame();
	}
	
	/**
	 * Spring applies when the landlord wins and no farmer made a play, or when the farmers win and
	 * the landlord played exactly once.
	 */
	private boolean isSpring(int winner) {
		boolean spring;
		if (winner == landlord) {
			spring = true;
			for (int other = 0; other < 3; other++) {
				if (other == landlord) {
					continue;
				}
				if (playCounts[other] > 0) {
					spring = false;
					break;
				}
			}
		} else {
			spring = landlord >= 0 && landlord < playCounts.length && playCounts[landlord] == 1;
		}
		return spring;
	}

	/**
	 * Broadcasts the surrendering seat in the countdown field and ends the game without touching
	 * any scores.
	 */
	private void surrender(int userId) {
		GameEnvelope gameover = PairFactory.create(13, 1303);
		gameover.countdown = new Countdown();
		gameover.countdown.seconds = userId;
		room.notifyUser(-1, gameover);
		room.endGame();
	}

	/**
	 * cardIndex names the two other seats. For example, seat 1 gets seat 2 in lastGroup and seat 0
	 * in currentGroup. A seat outside 0–2 leaves both indices at 0.
	 */
	private void fillSettlement(int desUserId, TableState notify) {
		notify.lastGroup = new CardGroup(); 
		notify.currentGroup = new CardGroup();
		int[] cardIndex = new int[2];
		if (desUserId == 0) {
			cardIndex[0] = 1;
			cardIndex[1] = 2;
		} else if (desUserId == 1) {
			cardIndex[0] = 2;
			cardIndex[1] = 0;
		} else if (desUserId == 2) {
			cardIndex[0] = 0;
			cardIndex[1] = 1;
		}
		
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				notify.lastGroup.cardBytes = new byte[cardCounts[cardIndex[i]]];
				notify.lastGroup.score = room.getUserState(cardIndex[i]);
				System.arraycopy(hands[cardIndex[i]], 0, notify.lastGroup.cardBytes, 0, cardCounts[cardIndex[i]]);
			} else {
				notify.currentGroup.cardBytes = new byte[cardCounts[cardIndex[i]]];
				notify.currentGroup.score = room.getUserState(cardIndex[i]);
				System.arraycopy(hands[cardIndex[i]], 0, notify.currentGroup.cardBytes, 0, cardCounts[cardIndex[i]]);
			}
		}
	}

	@Override
	public void sendPacket(int seat, GameEnvelope p) {
		switch (p.sequence) {
		case 301:
			handleOutCard(seat, p.rawData);
			break;
		case 302:
			handlePass(seat);
			break;
		case 303:
			handleLandScore(seat, p.landScore);
			break;
		case 304:
			handleCallScore(seat, p.score);
			break;
		case 305:
			handleReady(seat);
			break;
		case 306: {
			GameEnvelope notify = PairFactory.create(13, 1310);
			notify.chatMessage = new ChatMessage();
			notify.chatMessage.sender = seat;
			notify.chatMessage.index = p.chatRequest.index;
			notify.chatMessage.text = p.chatRequest.text;
			room.notifyUser(-1, notify);
			break;
		}
		}
	}

	/**
	 * Once all three seats are ready, announces the first bidder: firstCaller if valid, else the
	 * seat picked in reset, else seat 0.
	 */
	private void handleReady(int seat) {
		if (seat < 0 || seat > 2) {
			return;
		}
		readyFlags[seat] = true;
		for (int i = 0; i < 3; i++) {
			if (!readyFlags[i]) {
				return;
			}
		}
		GameEnvelope notify = PairFactory.create(13, 1309);
		notify.landScoreStart = new Ticket();
		if (firstCaller >= 0 && firstCaller <= 2) {
			notify.landScoreStart.seat = firstCaller;
			currentSeat = firstCaller;
		} else if (currentSeat >= 0 && currentSeat <= 2) {
			notify.landScoreStart.seat = currentSeat;
		} else {
			notify.landScoreStart.seat = 0;
			currentSeat = 0;
		}
		room.notifyUser(-1, notify);
	}
	
	/**
	 * Sorts the payload in place before typing it. An invalid play, or one that does not beat
	 * lastCards, is handled as a pass. On a free lead that pass is refused, so the turn does not
	 * move.
	 */
	private void handleOutCard(int userId, RawBytes packet) {
		if (userId != currentSeat) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "DouDiZhu. handle out card. error. user is not current.");
			}
			return;
		} 
		
		if (Debug.debugEnabled) {
			Log.d("JuneGame", "DouDiZhu. handle out card. " + userId + " out card");
		}
		CardRules.sortByValue(packet.payload, packet.payload.length);
		int type = CardRules.getType(packet.payload, packet.payload.length);
		if (type == 100) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "DouDiZhu. handle out card. error. card is invalid");
			}
			handlePass(userId);
			return;
		} else if ((lastCards == null) || CardRules.beats(lastCards, lastCards.length, packet.payload, packet.payload.length)) {
			lastCards = packet.payload;
			// Removal uses the count before the decrement on the next lines.
			CardRules.removeCards(packet.payload, hands[userId], cardCounts[userId]);
			playCounts[userId]++;
			cardCounts[userId] -= packet.payload.length;
			// Play types 12 and 13 double the round multiplier.
			if (type == 12 || type == 13) {
				multiple *= 2;
			}
			lastOutSeat = userId;
		} else {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "DouDiZhu. handle out card. error. card can't compare");
			}
			handlePass(userId);
			return;
		}

		// an empty hand ends the round, so nobody takes the next turn
		if (cardCounts[userId] == 0) {
			currentSeat = -1;
		} else {
			currentSeat = nextSeat();
		}
		GameEnvelope notify = PairFactory.create(13, 1304);
		notify.sync = new SyncState();
		notify.sync.seat = userId;
		notify.sync.nextSeat = currentSeat;
		notify.sync.data = lastCards;
		room.notifyUser(-1, notify);

		if (currentSeat == -1) {
			// Settles one second later, with the emptied seat as winner in arg1.
			handler.sendMessageDelayed(handler.obtainMessage(TableHandler.MSG_HANDLE_SCORE, userId, 0), 1000L);
		}
	} 
	
	/**
	 * The leading seat cannot pass. When the turn comes back to lastOutSeat, the lead is cleared.
	 * For example, seat 2 plays, seat 1 passes (turn goes to 0), then seat 0 passes (turn goes to
	 * 2), so seat 2 leads freely.
	 */
	private void handlePass(int userId) {
		if (userId != currentSeat) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "DouDiZhu. handle pass card. error. user is not current.");
			}
			return;
		}

		if (lastCards == null) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "DouDiZhu. handle pass card. error. turn card is null.");
			}
			return;
		}

		if (Debug.debugEnabled) {
			Log.d("JuneGame", "DouDiZhu. handle pass card. " + userId + " pass card");
		}
		currentSeat = nextSeat();
		if (currentSeat == lastOutSeat) {
			lastCards = null;
		}
		GameEnvelope notify = PairFactory.create(13, 1305);
		notify.pass = new GameScore();
		notify.pass.seat = userId;
		notify.pass.nextSeat = currentSeat;
		room.notifyUser(-1, notify);
	} 

	/**
	 * Bids set baseScore to 15, 30, 60 and so on. A seat that bids a second time while already
	 * marked 1 ends bidding at once as landlord.
	 */
	private void handleLandScore(int userId, ReadyFlag msg) {
		if (userId != currentSeat) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "DouDiZhu. handle land score. error. user is not current. currentuser:" + currentSeat + " landuser:" + userId);
			}
			return;
		}
		if (Debug.debugEnabled) {
			Log.d("JuneGame", "DouDiZhu. handle land score. " + userId + " land:" + msg.enabled);
		}

		if (msg.enabled) {
			if (baseScore == 0) {
				baseScore = 15;
			} else {
				baseScore *= 2;
			}
		}

		if (!msg.enabled) {
			landChoices[userId] = 0;
		} else {
			landlordCandidate = userId;
			if (landChoices[userId] == 1) {
				// landlord is me
				GameEnvelope notify = PairFactory.create(13, 1306);
				notify.scoreChange = new ScoreChange();
				notify.scoreChange.wantsLand = msg.enabled;
				notify.scoreChange.from = userId;
				notify.scoreChange.to = -1;
				currentSeat = -1;
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "DouDiZhu. handle land score, land score is finished");
				}
				room.notifyUser(-1, notify);
				handler.sendEmptyMessageDelayed(TableHandler.MSG_LAND_SCORE_OVER, 1000L);
				return;
			} else {
				landChoices[userId] = 1;
			}
		}

		// Everyone has answered and the bids sum to 0 or 1. A sum of 0 leaves landlordCandidate at
		// -1 and triggers a redeal; a sum of 1 makes the single bidder landlord.
		if (allBidded()) {
			int maxLandScore = countLandChoices();
			if (maxLandScore == 0 || maxLandScore == 1) {
				// every seat has answered and at most one wants the land
				GameEnvelope notify = PairFactory.create(13, 1306);
				notify.scoreChange = new ScoreChange();
				notify.scoreChange.wantsLand = msg.enabled;
				notify.scoreChange.from = userId;
				notify.scoreChange.to = -1;
				currentSeat = -1;
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "DouDiZhu. handle land score, land score is finished");
				}
				room.notifyUser(-1, notify);
				handler.sendEmptyMessageDelayed(TableHandler.MSG_LAND_SCORE_OVER, 1000L);
				return;
			}
		}

		currentSeat = nextSeat();
		// Skips seats that declined. The loop ends because the case where all three declined has
		// already returned above.
		while (landChoices[currentSeat] == 0) {
			currentSeat = nextSeat();
		}
			
		// The turn has come back to the last bidder without anyone outbidding, so bidding closes.
		if (landlordCandidate == currentSeat) {
			// finish land
			GameEnvelope notify = PairFactory.create(13, 1306);
			notify.scoreChange = new ScoreChange();
			notify.scoreChange.wantsLand = msg.enabled;
			notify.scoreChange.from = userId;
			notify.scoreChange.to = -1;
			currentSeat = -1;
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "DouDiZhu. handle land score, land score is finished");
			}
			room.notifyUser(-1, notify);
			handler.sendEmptyMessageDelayed(TableHandler.MSG_LAND_SCORE_OVER, 1000L);
		} else {
			GameEnvelope notify = PairFactory.create(13, 1306);
			notify.scoreChange = new ScoreChange();
			notify.scoreChange.wantsLand = msg.enabled;
			notify.scoreChange.from = userId;
			notify.scoreChange.to = currentSeat;
			room.notifyUser(-1, notify);
		}
	} 
	
	private boolean allBidded() {
		for (int i = 0; i < 3; i++) {
			if (landChoices[i] == -1) {
				return false;
			}
		}
		return true;
	}
	
	private int countLandChoices() {
		int landScore = 0;
		for (int i = 0; i < 3; i++) {
			landScore += landChoices[i];
		}
		return landScore;
	}

	/**
	 * Before the round starts, a request only marks the seat to show its hand and lifts callScore
	 * to at least 5. During play it raises callScore when the request is higher and broadcasts the
	 * caller's hand. showType carries the new score, or 0 if nothing was raised.
	 */
	private void handleCallScore(int userId, Score msg) {
		if (firstCaller == -1) {
			firstCaller = userId;
		}
		if (!started) {
			showHand[userId] = true;
			if (callScore < 5) {
				callScore = 5;
			}
			return;
		}

		boolean scoreUp = false;
		if (callScore < msg.score) {
			callScore = msg.score;
			scoreUp = true;
		}

		byte[] userCards = new byte[cardCounts[userId]];
		System.arraycopy(hands[userId], 0, userCards, 0, cardCounts[userId]);

		GameEnvelope notify = PairFactory.create(13, 1307);
		notify.shownCards = new ShownCards();
		notify.shownCards.cards = new BinaryPayload[1];
		notify.shownCards.cards[0] = new BinaryPayload();
		notify.shownCards.cards[0].id = userId;
		notify.shownCards.cards[0].data = userCards;
		if (scoreUp) {
			notify.shownCards.showType = msg.score;
		} else {
			notify.shownCards.showType = 0;
		}
		room.notifyUser(-1, notify);
	} 

	/**
	 * With no bidder, the table clears and redeals, and firstDeal false marks the deal as a
	 * redeal. Otherwise the landlord leads and gets the bottom cards in slots 17–19. The 17-card
	 * check keeps them from being appended twice.
	 */
	final void onLandScoreOver() {
		if (landlordCandidate == -1) {
			// nobody land score, restart game
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "DouDiZhu. landScoreOver, no one land, restart");
			}
			leave();
			firstDeal = false;
			reset();
		} else {
			landlord = landlordCandidate;
			currentSeat = landlord;
			if (cardCounts[landlord] == 17) {
				System.arraycopy(bottomCards, 0, hands[landlord], 17, 3);
				cardCounts[landlord] += 3;
			}
			GameEnvelope notify = PairFactory.create(13, 1308);
			notify.handCards = new HandCards();
			notify.handCards.seat = landlord;
			notify.handCards.cardBytes = bottomCards;
			room.notifyUser(-1, notify);
		}
	}
	
	/**
	 * From seat 0 it wraps to 2, so the order runs 0, 2, 1, 0.
	 */
	private byte nextSeat() {
		// the turn passes to the seat with the next lower index
		return (byte) ((currentSeat + 3 - 1) % 3);
	}
}
