/*
 * Static conversions with no state: outgoing methods build UserProfile, DealInfo, Packet and
 * GameResult records from a Player or Room, and incoming methods rebuild Player objects from them.
 * Incoming players without a photo get a robot or human default image from UserImageManager, while
 * detail packets carry a decoded photo.
 */
package com.solrirel.game.doudizhu.broadcast;

import android.content.Context;

import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.message.DealInfo;
import com.solrirel.game.doudizhu.message.GameResult;
import com.solrirel.game.doudizhu.message.Packet;
import com.solrirel.game.doudizhu.message.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Converts between players, rooms and their message records.
 */
public class PlayerMapper {

	/**
	 * Copies the basic info of a player into a UserProfile.
	 */
	public static UserProfile toRecord(Player player) {
		UserProfile result = new UserProfile();
		// The pairing is fixed: id goes to name, name to portrait, isRobot to vip. Every from
		// method reads them back in the same pairing.
		result.name = player.id;
		result.portrait = player.name;
		result.vip = player.isRobot;
		return result;
	}

	public static DealInfo toWrapper(Player player) {
		DealInfo result = new DealInfo();
		// bidding carries inLobby, and fromWrapper restores it.
		result.bidding = player.inLobby;
		result.lead = toRecord(player);
		return result;
	}

	public static Packet toDetailRecord(Context context,Player player) {
		Packet result = new Packet();
		result.user = toRecord(player);
		// data is whatever UserImageManager.compressPhoto(context) returns, not player.image.
		result.data = UserImageManager.compressPhoto(context);
		return result;
	}

	public static Player fromWrapper(Context context,DealInfo info) {
		Player remote = new Player();
		remote.inLobby = info.bidding;
		remote.id = info.lead.name;
		remote.name = info.lead.portrait;
		remote.defaultImage = true;
		remote.isRobot = info.lead.vip;
		remote.image = remote.isRobot ? UserImageManager
				.getComputerPhoto(context) : UserImageManager
				.getHumanPhoto(context);
		return remote;
	}

	public static Player fromRecord(Context context,UserProfile info) {
		Player remote = new Player();
		// Unlike fromWrapper, a bare profile always yields a player in the lobby.
		remote.inLobby = true;
		remote.id = info.name;
		remote.name = info.portrait;
		remote.defaultImage = true;
		remote.isRobot = info.vip;
		remote.image = remote.isRobot ? UserImageManager
				.getComputerPhoto(context) : UserImageManager
				.getHumanPhoto(context);
		return remote;
	}

	public static Player fromDetailRecord(Context context,Packet packet) {
		Player remote = new Player();
		remote.inLobby = true;
		remote.id = packet.user.name;
		remote.name = packet.user.portrait;
		// A detail packet always gives a human player with a non-default decoded image.
		remote.defaultImage = false;
		remote.isRobot = false;
		remote.image = UserImageManager.decodePhoto(context,packet.data);
		return remote;
	}

	
	/**
	 * Replaces only the image of an existing player; id, name and lobby state stay as they were.
	 */
	public static void updateFromDetail(Context context,Player remote, Packet packet) {
		remote.defaultImage = false;
		remote.image = UserImageManager.decodePhoto(context,packet.data);
	}

	public static GameResult toEventRecord(Player trigger,Room room) {
		GameResult result=new GameResult();
		result.user = toRecord(trigger);
		// A null room sends just the user with ready false; the room fields are not set.
		if (room == null) {
			result.ready = false;
		} else {
			result.ready = true;
			result.message = room.name;
			result.value = room.port;
			result.flag = room.open;
			result.users = toRecords(room.players);
		}

		return result;
	}

	public static UserProfile[] toRecords(ArrayList players) {
		// The list must hold only Player objects, since each element is cast.
		UserProfile result[] = new UserProfile[players.size()];
		for (int i = 0; i < players.size(); i++) {
			result[i] = toRecord((Player) players.get(i));
		}

		return result;
	}

	public static Player[] resolvePlayers(Context context,HashMap map,
			UserProfile players[]) {
		// Null or empty input gives null, not an empty array.
		if (players == null || players.length == 0) {
			return null;
		}

		Player[] remotes = new Player[players.length];
		for (int i = 0; i < players.length; i++) {
			UserProfile record = players[i];
			// The lookup key is record.name, which holds the player id. Example: three records
			// with two ids in map give two shared Player objects and one new default-image Player.
			Player remote = (Player) map.get(record.name);
			if (remote != null) {
				remotes[i] = remote;
			} else {
				remotes[i] = fromRecord(context,record);
			}
		}

		return remotes;
	}

	
}
