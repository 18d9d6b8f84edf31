package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.activities.game.basicscreens.ChatMessageHandler;

/**
 * The WiFi lobby: players and rooms found on the network, and the local player's own room.
 */
public interface CoordinateApi {
	void setListener(PlayerDataSender listener);
	void setServerListener(Refreshable refresher);
	StatusListener getPlayerCallback();
	ChatMessageHandler getChatCallback();
	void createRoom(String name, int port);
	void closeRoom();
	void removeServer(String serverId);
	Player getLocalPlayer();
	Player getPlayer(String playerId);
	void enterMultiGame();
	void reset();
	void enterPersonInfo();
	void refreshLocalPlayer();
	void enterGame();
	void enterMultiRoom();
}
