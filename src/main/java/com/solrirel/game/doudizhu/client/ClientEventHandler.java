/*
 * Receives each incoming event as a category number plus a payload and routes it. Game-play
 * categories go straight to the matching PlayerClient method. Join, disconnect, seat and ready
 * events are handled here: they update the client's table and user id, then notify the client's
 * listener lists.
 */
package com.solrirel.game.doudizhu.client;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.BidInfo;
import com.solrirel.game.doudizhu.message.ChatMessage;
import com.solrirel.game.doudizhu.message.Countdown;
import com.solrirel.game.doudizhu.message.DealCards;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.GameScore;
import com.solrirel.game.doudizhu.message.HandCards;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.ShownCards;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.ScoreChange;
import com.solrirel.game.doudizhu.message.SeatStatus;
import com.solrirel.game.doudizhu.message.SyncState;
import com.solrirel.game.doudizhu.message.TableState;
import com.solrirel.game.doudizhu.message.Ticket;
import com.solrirel.game.doudizhu.message.TurnIndex;
import com.solrirel.game.net.client.MessageSink;

import java.util.ArrayList;

class ClientEventHandler implements MessageSink {

	/**
	 * Shared client whose userId, table and listener lists this class reads and changes.
	 */
	final PlayerClient client;
	
	ClientEventHandler(PlayerClient client) {
		this.client = client;
	}
	
	/**
	 * The payload is cast to the type each category expects, so a mismatched payload throws
	 * ClassCastException. Unknown categories fall to the empty default and are ignored.
	 */
	public void accept(int category, Object message) {
		switch(category) {
		case 4: // user ready
			handleReady((SeatStatus)message);
			break;
		case 5: // user added
			handleUserAdded((PlayerInfo)message);
			break;
		case 107: // bid
			client.onLandScore((ScoreChange)message);
			break;
		case 106: // bid result
			client.onLandScoreFinished((HandCards)message);
			break;
		case 109: // bulletin
			client.onChat((ChatMessage)message);
			break;
		case 104: // play card
			client.onOutCard((SyncState)message);
			break;
		case 108: // skip card
			client.onPassCard((GameScore)message);
			break;
		case 101: // countdown
			client.onGameEndExit((Countdown)message);
			break;
		case 105: // game result
			client.onGameEnd((TableState)message);
			break;
		case 100: // game start
			client.onGameStart((DealCards)message);
			break;
		case 102: // bid start
			client.onStartLandScore((Ticket)message);
			break;
		case 103: // hand cards
			client.onHandCards((ShownCards)message);
			break;
		case 6: // user left
			handleUserRemoved((Integer)message);
			break;
		case 1: // join result
			BidInfo result = (BidInfo)message;
			// The user id is stored only when state is 1, but listeners receive the result in
			// every case.
			if(result.state == 1) {
				client.userId = result.userId;
			}
			for(final MessageListener l : client.messageListeners) {
				l.onJoinResult(result);
			}
			break;
		case 3: // disconnected
			for(final MessageListener l : client.messageListeners) {
				l.onDisconnected();
			}
			break;
		default:
		
		}
	}
	
	private void handleUserAdded(PlayerInfo user) {
		if(Debug.debugEnabled) {
			Log.d("JuneGame", "PlayerClient: user:" + user.id + " added.");
		}
		SeatId seat;
		// The client's own user is recorded as host and always gets SeatId.HOST; anyone else gets
		// whatever seat the table assigns.
		if(client.userId == user.id) {
			client.table.updateHost(user);
			seat = SeatId.HOST;
		} else {
			seat = client.table.addPlayer(user);
		}
		
		// Only for the client's own user, an envelope carrying the user's seat as its turn index
		// is sent back through the client.
		if(client.userId == user.id) {
			GameEnvelope joined = PairFactory.create(2, 202);
			joined.turn = new TurnIndex();
			joined.turn.turnIndex = user.seat;
			client.sendEnvelope(joined);
		}
		
		for(final GameEventListener l : client.gameListeners) {
			l.onSeatAssigned(seat);
		}
	}
	
	/**
	 * The Integer payload is unboxed here, so a null id would throw NullPointerException.
	 */
	private void handleUserRemoved(int userId) {
		if(Debug.debugEnabled) {
			Log.d("JuneGame", "PlayerClient: user:" + userId + " removed.");
		}
		
		SeatId seat = client.table.removePlayer(userId);
		for(final GameEventListener l : client.gameListeners) {
			l.onSeatLeft(seat);
		}
	}
	
	private void handleReady(SeatStatus r) {
		// Only a seat value of 2 counts as becoming ready; any other value is ignored.
		if(r.seat == 2) {
			if(Debug.debugEnabled) {
				Log.d("JuneGame", "PlayerClient: user status changed:" + r.id + " become ready.");
			}
			
			client.table.markReady(r.id);
			for(final GameEventListener l : client.gameListeners) {
				l.onPlayerReady(r.id);
			}
		}
	}
	
}
