/*
 * Plain holder of four public fields describing one Wi-Fi entry, with no behavior.
 */
package com.solrirel.game.doudizhu.apwifi;

public class WifiGameInfo{
	
	public String bssid;

	public boolean inRange;
	
	public String ssid;
	
	public String label;
}
