/*
 * Processes LocalServerConnector events on the thread of the looper it was created on, reading and
 * changing the connector's maps directly. Code 2 unregisters a broken connection and reports it.
 * Code 1 either registers a new connection or forwards a client envelope. When the owner is not
 * running, both codes only log, and any other code is ignored.
 */
package com.solrirel.game.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.model.FlagCount;
import com.solrirel.game.doudizhu.model.IdNamePair;
import com.solrirel.game.doudizhu.message.GameEnvelope;

class LocalServerHandler extends Handler {
	private LocalServerConnector owner;

	public LocalServerHandler(LocalServerConnector localServerConnector) {
		this.owner = localServerConnector;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		   case 2:
		   {
			   if(!owner.running)
		       {
		          if(Debug.debugEnabled)
		             Log.d("JuneGame", new StringBuilder(
		                   "LocalServerConnector. messager is broken, but serve is not active.")
		                   .append(Debug.getThreadInfo()).toString());
		       }
			   else
			   {
				   // Connections are looked up by their listener object. If the connection was
				   // already removed, for example by dropUser or close, nothing is reported twice.
				   Integer userId = (Integer)owner.connectionIds.get(msg.obj);
				   if(userId == null || owner.listeners.get(userId) == null)
				   {
					   if(Debug.debugEnabled)
						   Log.d("JuneGame", new StringBuilder(
								   "LocalServerConnector. messager is broken, but listener is not valid.")
								   .append(Debug.getThreadInfo()).toString());
				   }
				   else
				   {
					   if(Debug.debugEnabled)
						   Log.d("JuneGame", new StringBuilder(
								   "LocalServerConnector. messager is broken : ").append(
								   userId).append(" ").append(
								   Debug.getThreadInfo()).toString());
					   owner.listeners.remove(userId);
					   owner.connectionIds.remove(msg.obj);
					   // connectionLost is false here, so GameService takes the leaveGame path
					   // instead of keeping the seat offline.
					   owner.listener.onUserDisconnected(userId, false);
				   }
			   }
			   break;
		   }
		   case 1:
		   {
			   if(!owner.running)
			   {
				   if(Debug.debugEnabled)
				       Log.d("JuneGame", new StringBuilder(
			               "LocalServerConnector. message arrived, but serve is not active.")
			               .append(Debug.getThreadInfo()).toString());
			   }
			   else
			   {
				   ServerMessage serverMessage = (ServerMessage)msg.obj;
			       // An IdNamePair marks a connect request. The handler takes a fresh id, records
			       // both mappings, replies to the client with a FlagCount holding the running
			       // flag and the client's own id, and only then reports onUserConnected.
			       if(serverMessage.payload instanceof IdNamePair){
			          IdNamePair payload = (IdNamePair)serverMessage.payload;
			          int userId = owner.nextId();
			          owner.listeners.put(userId, serverMessage.listener);
			          owner.connectionIds.put(serverMessage.listener, Integer.valueOf(userId));
			          if(Debug.debugEnabled)
			             Log.d("JuneGame",new StringBuilder(
			                   "LocalServerConnector. Receive CLIENT_LOCAL_CONNECT_SERVER message.")
			                   .append(Debug.getThreadInfo()).toString());
			          FlagCount ev = new FlagCount(owner.running, payload.id);
			          serverMessage.listener.onMessage(ev);
			          owner.listener.onUserConnected(userId, payload.name);
			      }
			      else if(owner.connectionIds.containsKey(serverMessage.listener)){
			          owner.listener.onMessage(((Integer)owner.connectionIds.get(serverMessage.listener)).intValue(),
			              (GameEnvelope)serverMessage.payload);
			       }
			   }
			   break;
		   }
		   default:
		   {
			   break;
		   }
		}

	}

}
