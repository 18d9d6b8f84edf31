/*
 * Keeps the room this device hosts in step with status events: each join, leave or readiness
 * change edits the room and rebroadcasts it through BroadcastManager. Every callback does nothing
 * while no room is open, and the id player_id_host stands for the local player.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;

import java.util.Iterator;

class PlayerListListener implements StatusListener{

	final BroadcastManager manager;
	
	PlayerListListener(BroadcastManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onPlayerStatus(String senderId, String name, boolean isRobot) {
		if (manager.room != null) {
			if (senderId.equals("player_id_host")) {
				manager.room.players.add(manager.localPlayer);
			} else {
				// An unknown sender gets a default-image placeholder that goes into the room only,
				// not into the players map.
				Player player = (Player) manager.players.get(senderId);
				if (player == null) {
					player = new Player();
			        player.inLobby = true;
			        player.id = senderId;
			        player.name = name;
			        player.defaultImage = true;
			        player.isRobot = isRobot;
			        player.image = isRobot ? UserImageManager.getComputerPhoto(manager.context) : UserImageManager.getHumanPhoto(manager.context);
				} 
				manager.room.players.add(player);
			} 
			manager.broadcastRoom();
		} 
	}

	@Override
	public void onPlayerLeft(String senderId) {
		if (manager.room != null) {
			if (senderId.equals("player_id_host")) {
				manager.room.players.remove(manager.localPlayer);
			} else {
				// Only the first member with that id is removed, and breaking right after the
				// remove keeps the iterator from being used on the changed list.
				Iterator it = manager.room.players.iterator();
				while (it.hasNext()) {
					Player player = (Player)it.next();
					if (player.id.equals(senderId)) {
						manager.room.players.remove(player);
						break;
					}
				}
			} 
			manager.broadcastRoom();
		} 
	}

	@Override
	public void onReady(boolean ready) {
		if (manager.room != null) {
			manager.room.open = ready;
			manager.broadcastRoom();
		} 
	}

}
