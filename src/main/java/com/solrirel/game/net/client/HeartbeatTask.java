/*
 * Runnable that GameClient posts on its heartbeat Handler. Each run either declares the link dead
 * after 15 seconds without an incoming envelope, or sends a heartbeat envelope and runs again 5
 * seconds later.
 */
package com.solrirel.game.net.client;

import android.util.Log;

import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.debug.Debug;

class HeartbeatTask implements Runnable {
	final GameClient owner;
	
	HeartbeatTask(GameClient theOwner) {
		owner = theOwner;
	}

	@Override
	public void run() {

		// 15秒没消息，认为与server断开了
		if (System.currentTimeMillis() - owner.lastReceiveTime > 1000 * 15) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient: Heart beat no response, server disconnected.");
			}
			
			// 断开通讯连接
			owner.connector.disconnect();

			// 通知连接断开
			owner.onDisconnected();
			
		} else {
			// 发送心跳消息
			if (System.currentTimeMillis() - owner.lastReceiveTime > 1000 * 0) {
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "GameClient: Send heart beat message.");
				}
				GameEnvelope envelope = PairFactory.create(3, 307);
				owner.send(envelope);
			}

			owner.heartbeatHandler.postDelayed(this, 1000 * 5);
		}
	}
}
