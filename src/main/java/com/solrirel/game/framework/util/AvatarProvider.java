package com.solrirel.game.framework.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.solrirel.game.doudizhu.activities.UserIdentity;

/**
 * The device's address on the WiFi network and its player id.
 */
public class AvatarProvider {

	/**
	 * IPv4 address of the WiFi interface, dotted; "0.0.0.0" when there is none.
	 */
	public String getLocalIp(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null || wifiManager.getConnectionInfo() == null)
			return "0.0.0.0";
		return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
	}

	/**
	 * The stable id of this device's player, sent as the avatar url of its profile.
	 */
	public String getAvatarUrl(Context context) {
		return UserIdentity.getOrCreateUserId(context);
	}
}
