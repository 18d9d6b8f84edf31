package com.solrirel.game.net;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.ScoreRecord;

import java.util.List;

/**
 * This interface represents group logic management of the users in a group.
 * 
 */
public interface RoomManager {

	/**
	 * Log a user into the group.
	 * 
	 * @param userId
	 *            The user id of playing in the platform.
	 * @param player
	 *            The profile of the user.
	 * @param encodedPlayer
	 *            The encoded profile, or null.
	 * @return The result of joining group, 1 on success.
	 */
	public int loginUser(int userId, PlayerProfile player, byte[] encodedPlayer);

	/**
	 * Remove the user from the group.
	 * 
	 * @param userId
	 *            The user id of playing in the platform.
	 */
	public void removeUser(int userId);

	/**
	 * GameService forwards client envelopes of version 3 here and version 2 to sendToUser,
	 * together with the sender's id.
	 */
	public void sendToGroup(int userId, GameEnvelope message);

	public void sendToUser(int userId, GameEnvelope message);

	/**
	 * GameService calls setUserOffline only for a lost connection where canKeepOffline is true,
	 * and calls setUserOnline when that user logs in again.
	 */
	public void setUserOffline(int userId);

	public void setUserOnline(int userId);

	public boolean canKeepOffline(int userId);

	/**
	 * isActive gates every send in GameService. isOfflineUser selects the reconnect path at login.
	 */
	public boolean isActive(int userId);

	public boolean isOfflineUser(int userId);

	public PlayerInfo getPlayer(int userId);

	/**
	 * Join a new group.
	 * 
	 * @param seatCount
	 *            The number of seats in the group.
	 * @param groupSender
	 *            The group callback interface, used for sending broadcast
	 *            message and single message.
	 * @param logicServerInfo
	 *            The server control of the group.
	 */
	public void addGroup(int seatCount, GameSender groupSender,
			ServerControl logicServerInfo);

	/**
	 * Leave group.
	 */
	public void clearGroup();

	public boolean endGame();
	public ScoreRecord getUserState(int seat);
	public void notifyUser(int seat, GameEnvelope envelope);

	/**
	 * GameService removes and inserts elements on the returned list, so the list must support
	 * both.
	 */
	public List listUsers();

	public PlayerInfo getPlayerInfo(int seat);
}
