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
				   Integer stubId = (Integer)owner.connectionIds.get(msg.obj);
				   if(stubId == null || owner.listeners.get(stubId) == null)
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
								   stubId).append(" ").append(
								   Debug.getThreadInfo()).toString());
					   owner.listeners.remove(stubId);
					   owner.connectionIds.remove(msg.obj);
					   owner.listener.onUserDisconnected(stubId, false);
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
				   ServerMessage v = (ServerMessage)msg.obj;
			       if(v.payload instanceof IdNamePair){
			          IdNamePair payload = (IdNamePair)v.payload;
			          int stubId = owner.nextId();
			          owner.listeners.put(stubId, v.listener);
			          owner.connectionIds.put(v.listener, Integer.valueOf(stubId));
			          if(Debug.debugEnabled)
			             Log.d("JuneGame",new StringBuilder(
			                   "LocalServerConnector. Receive CLIENT_LOCAL_CONNECT_SERVER message.")
			                   .append(Debug.getThreadInfo()).toString());
			          FlagCount ev = new FlagCount(owner.running, payload.id);
			          v.listener.onMessage(ev);
			          owner.listener.onUserConnected(stubId, payload.name);
			      }
			      else if(owner.connectionIds.containsKey(v.listener)){
			          owner.listener.onMessage(((Integer)owner.connectionIds.get(v.listener)).intValue(),
			              (GameEnvelope)v.payload);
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
