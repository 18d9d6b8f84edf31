/*
 * Repeats outgoing lobby packets. Each send wraps one message in a RoomState with the matching
 * stage, serializes it, hands it to the peer sink, and then schedules retries on this Handler with
 * randomized delays. Simple player messages go up to 3 times, server messages 3 times, combined
 * player-plus-image 5 times alternating, and image and talk messages twice. Retries stop early
 * when the player message has bidding false, and cancel drops them all; pending retries read the
 * current fields, so a newer message replaces the one being repeated.
 */
package com.solrirel.game.doudizhu.broadcast;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.wifi.peer.PeerSink;
import com.solrirel.game.doudizhu.message.DealInfo;
import com.solrirel.game.doudizhu.message.GameResult;
import com.solrirel.game.doudizhu.message.Packet;
import com.solrirel.game.doudizhu.message.PlayRecord;
import com.solrirel.game.doudizhu.message.RoomState;

import java.util.Random;

public class BroadcastMessageSender extends Handler{
	
	/**
	 * These what codes are local and differ from the RoomState stages: server is 2 here but stage
	 * 3, and image is 3 here but stage 2.
	 */
	private static final int SEND_SIMPLE_PLAYER = 1;
	private static final int SEND_SERVER = 2;
	private static final int SEND_IMAGE = 3;
	private static final int SEND_TALK = 4;
	private static final int SEND_PLAYER = 5;
	private Random random = new Random();
	private PeerSink sender;
	/**
	 * sendSimplePlayer and sendPlayer share playerMessage, so starting one changes what the
	 * other's pending retries send.
	 */
	private int simplePlayerSendCount;
	private DealInfo playerMessage;
	private Packet imageMessage;
	private boolean sendingSimplePlayer;
	private int playerSendCount;
	private boolean sendingPlayer;
	private int serverSendCount;
	private GameResult serverMessage;
	private boolean sendingServer;
	private PlayRecord talkMessage;

	public BroadcastMessageSender(PeerSink sender){
		this.sender=sender;
	}
	
	public void cancel(){
		sender=null;
		removeMessages(SEND_SIMPLE_PLAYER);
		removeMessages(SEND_IMAGE);
		removeMessages(SEND_PLAYER);
		removeMessages(SEND_SERVER);
		removeMessages(SEND_TALK);
	}

	public void sendSimplePlayer(DealInfo message){
		// Passing the same object while it is still repeating is ignored; a new object resets the
		// count and drops its pending retry.
		if(sendingSimplePlayer && playerMessage==message){
			if (Debug.debugEnabled)
				Log.d("CardRoom",	"BroadcastMessageSender: inSendSimplePlayer is true, send Simple player message cancelled.");
			return;
		}
		removeMessages(SEND_SIMPLE_PLAYER);
		playerMessage=message;
		this.simplePlayerSendCount=0;
		this.sendingSimplePlayer=true;
		sendSimplePlayerMessage();
	}
	  
	public void sendPlayer(DealInfo playerMessage, Packet imageMessage) {
		if(sendingPlayer&&this.playerMessage==playerMessage&&this.imageMessage==imageMessage){
			if (Debug.debugEnabled)
				Log.d("CardRoom",	"BroadcastMessageSender: inSendPlayer is true, send Simple player message cancelled.");
			return;
		}
		removeMessages(SEND_PLAYER);
		this.playerMessage=playerMessage;
		this.imageMessage=imageMessage;
		playerSendCount=0;
		sendingPlayer=true;
		sendPlayerMessage();
	}
	  
	public void sendPlayerImage(Packet message) {
		removeMessages(SEND_IMAGE);
	    imageMessage = message;
	    // Sent only while the cached player message has bidding set, which needs a player message
	    // already cached; the delayed SEND_IMAGE sends once more without rescheduling.
	    if (playerMessage.bidding) {
	      sendImageMessage();
	      // A delay of 4000 gives from 2000 ms up to just under 6000 ms.
	      sendEmptyMessageDelayed(SEND_IMAGE, randomDelay(4000));
	    }
	}
	  
	public void sendServer(GameResult message) {
		// Unlike the player repeats, the server repeat has no early stop.
		if(sendingServer&&message==serverMessage)
			return;
		removeMessages(SEND_SERVER);
	    serverMessage = message;
	    serverSendCount = 0;
	    sendingServer = true;
	    sendServerMessage();
	}
	
	public void sendTalk(PlayRecord message) {
		// Replaces any pending talk repeat; the new line goes out now and once more after 1000 to
		// 3000 ms.
		removeMessages(SEND_TALK);
	    talkMessage = message;
	    sendTalkMessage();
	    sendEmptyMessageDelayed(SEND_TALK, randomDelay(2000));
	}
	
	// alternates between the simple player message and the image message
	private void sendPlayerMessage() {
		playerSendCount++;
	    RoomState message = new RoomState();
	    if (playerSendCount % 2 == 0) {
	      message.stage = 2;
	      message.packet = imageMessage;
	      if (Debug.debugEnabled)Log.d("CardRoom","Broadcast message: send Player playerImage message,count is:" + playerSendCount);
	    } else {
	      message.stage = 1;
	      message.dealInfo = playerMessage;
	      if (Debug.debugEnabled)Log.d("CardRoom","Broadcast message: send Player simplePlayer message,count is:" + playerSendCount);
	    } 
	    sender.send(com.google.protobuf.nano.MessageNano.toByteArray(message));
	    // Counts 1, 3 and 5 send the player message and counts 2 and 4 send the image, ending at
	    // 5.
	    if (playerSendCount >= 5) {
	      sendingPlayer = false;
	    } else if (this.playerMessage.bidding) {
	      sendEmptyMessageDelayed(SEND_PLAYER, randomDelay(2000));
	    } else {
	    	sendingPlayer = false;
	    } 
	}
	
	private void sendSimplePlayerMessage() {
		simplePlayerSendCount++;
	    RoomState message = new RoomState();
	    message.stage = 1;
	    message.dealInfo = playerMessage;
	    if (Debug.debugEnabled)Log.d("CardRoom","Broadcast message: send Simple Player message, count:" + simplePlayerSendCount);
	    sender.send(com.google.protobuf.nano.MessageNano.toByteArray(message));
	    // The repeat ends after 3 sends, or after the first when bidding is false.
	    if (simplePlayerSendCount >= 3) {
	      sendingSimplePlayer = false;
	    } else if (playerMessage.bidding) {
	      sendEmptyMessageDelayed(SEND_SIMPLE_PLAYER, randomDelay(2000));
	    } else {
	      sendingSimplePlayer = false;
	    } 
	}
	
	private void sendImageMessage() {
		RoomState message = new RoomState();
	    message.stage = 2;
	    message.packet = imageMessage;
	    if (Debug.debugEnabled)Log.d("CardRoom","Broadcast message: send Player_Image message");
	    sender.send(com.google.protobuf.nano.MessageNano.toByteArray(message));
	}
	
	private void sendTalkMessage() {
		RoomState message = new RoomState();
	    message.stage = 4;
	    message.playRecord = talkMessage;
	    sender.send(com.google.protobuf.nano.MessageNano.toByteArray(message));
	}
	
	private void sendServerMessage() {
		serverSendCount++;
	    RoomState message = new RoomState();
	    message.stage = 3;
	    message.gameResult = serverMessage;
	    sender.send(com.google.protobuf.nano.MessageNano.toByteArray(message));
	    // Always 3 sends: the first now and two more by retry.
	    if (serverSendCount < 3) {
	      sendEmptyMessageDelayed(SEND_SERVER, randomDelay(2000));
	    } else {
	      sendingServer = false;
	    } 
	}
		
	// random delay between half and one and a half times the given delay
	private long randomDelay(long delay) {
		// With a delay of 2000 and nextFloat 0.25, this gives 1500 ms; the result stays below 3000
		// because nextFloat is below 1.
		return (long)((0.5+random.nextFloat())*delay);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Each code resumes the matching send; unknown codes are ignored.
		switch (msg.what) {
	      case SEND_TALK:
	        sendTalkMessage();
	        break;
	      case SEND_SERVER:
	        sendServerMessage();
	        break;
	      case SEND_PLAYER:
	        sendPlayerMessage();
	        break;
	      case SEND_SIMPLE_PLAYER:
	        sendSimplePlayerMessage();
	        break;
	      case SEND_IMAGE:
	        sendImageMessage();
	        break;
	    } 
	}

}
