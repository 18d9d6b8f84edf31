/*
 * Sends one player, a player array with a GameResult addressed to a string, or a PlayRecord.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.message.GameResult;
import com.solrirel.game.doudizhu.message.PlayRecord;

public interface PlayerDataSender {
	void sendPlayer(Player player);
	void sendPlayers(String to,GameResult gameEvent,Player[] player);
	void sendRoom(PlayRecord gameEvent);
}
