/*
 * Callbacks GameClient makes for room events: the join result, each player, a departed seat, seat
 * status, disconnection and other game envelopes.
 */
package com.solrirel.game.net.client;

import com.solrirel.game.doudizhu.message.BidInfo;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.SeatStatus;

public interface RoomListener {
	void onJoinResult(BidInfo result);
	void onUserInfo(PlayerInfo userInfo);
	void onUserLeft(int userId);
	void onRoomMessage(SeatStatus status);
	void onDisconnected();
	void onMessage(GameEnvelope m);

}
