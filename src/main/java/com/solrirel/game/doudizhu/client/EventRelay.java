/*
 * Turns RoomListener callbacks into calls on client.gameNetwork.accept with a category number and
 * a payload. Room events use categories 1, 3, 4, 5 and 6. In onMessage, game envelopes are sorted
 * by their sequence into categories 100 to 109, and each passes only the envelope field for that
 * command.
 */
package com.solrirel.game.doudizhu.client;

import com.solrirel.game.doudizhu.message.BidInfo;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.SeatStatus;
import com.solrirel.game.net.client.RoomListener;

class EventRelay implements RoomListener {
	
	final PlayerClient client;
		
	EventRelay(PlayerClient client) {
		this.client = client;
	}
	
	public void onJoinResult(BidInfo result) {
		client.gameNetwork.accept(1, result);
	}

	public void onDisconnected() {
		// A disconnect carries no payload, so null is passed.
		client.gameNetwork.accept(3, null);
	}

	public void onRoomMessage(SeatStatus r) {
		client.gameNetwork.accept(4, r);
	}

	public void onUserInfo(PlayerInfo user) {
		client.gameNetwork.accept(5, user);
	}

	public void onUserLeft(int userId) {
		// The int id is boxed to Integer, which the receiver must cast back.
		client.gameNetwork.accept(6, userId);
	}

	// maps server command ids to message categories
	public void onMessage(GameEnvelope data) {
		// Sequences outside 1301 to 1310 are dropped without effect.
		switch(data.sequence) {
		case 1301:
			client.gameNetwork.accept(100, data.dealCards);
			break;
		case 1302:
			client.gameNetwork.accept(105, data.tableState);
			break;
		case 1303:
			client.gameNetwork.accept(101, data.countdown);
			break;
		case 1304:
			client.gameNetwork.accept(104, data.sync);
			break;
		case 1305:
			client.gameNetwork.accept(108, data.pass);
			break;
		case 1306:
			client.gameNetwork.accept(107, data.scoreChange);
			break;
		case 1307:
			client.gameNetwork.accept(103, data.shownCards);
			break;
		case 1308:
			client.gameNetwork.accept(106, data.handCards);
			break;
		case 1309:
			client.gameNetwork.accept(102, data.landScoreStart);
			break;
		case 1310:
			client.gameNetwork.accept(109, data.chatMessage);
		default:
		
		}
	}

	
}
