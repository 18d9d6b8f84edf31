/*
 * Receives broadcast intents and only writes a debug log line when debugging is enabled; it keeps
 * the controller it was built with.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrirel.game.debug.Debug;

class WifiStateReceiver extends BroadcastReceiver {

	final ApGameController manager;
	
	WifiStateReceiver(ApGameController manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(Debug.debugEnabled)Log.d("CardRoom","Receive wifi state result.");
	}

}
