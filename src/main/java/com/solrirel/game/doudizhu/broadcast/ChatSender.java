/*
 * Sends a local chat line: it stamps the line with the next talk sequence, forwards it to the room
 * listener in multi-game mode, broadcasts it through the sender, and appends a self entry to the
 * shared chat list.
 */
package com.solrirel.game.doudizhu.broadcast;

import com.solrirel.game.doudizhu.activities.game.basicscreens.ChatMessageHandler;
import com.solrirel.game.doudizhu.activities.game.basicscreens.PlayerInfo;
import com.solrirel.game.doudizhu.message.PlayRecord;

import java.util.List;

class ChatSender implements ChatMessageHandler{

	final BroadcastManager manager;
	
	ChatSender(BroadcastManager manager){
		this.manager=manager;
	}
	
	@Override
	public void sendMessage(String msg, int level) {
		manager.talkSeen.advance();
	    PlayRecord talk = new PlayRecord();
	    talk.value = -1;
	    talk.user = PlayerMapper.toRecord(manager.localPlayer);
	    talk.type = manager.talkSeen.getSequence();
	    // A null message leaves the record's text at its default.
	    if (msg != null)
	      talk.text = msg; 
	    talk.value = level;
	    if (this.manager.mode == GameMode.MULTI_GAME)
	    	manager.listener.sendRoom(talk); 
	    manager.sender.sendTalk(talk);
	    PlayerInfo info = new PlayerInfo();
	    info.fromSelf = true;
	    info.avatar = manager.localPlayer.image;
	    info.text = msg;
	    info.emoji = level;
	    info.nickname = manager.localPlayer.name;
	    manager.chatMessages.add(info);
	}

	@Override
	public List getMessages() {
		return manager.chatMessages;
	}
}
