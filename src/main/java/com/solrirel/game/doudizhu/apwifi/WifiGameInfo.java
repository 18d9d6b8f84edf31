package com.solrirel.game.doudizhu.apwifi;

public class WifiGameInfo{
	
	public String name;

	public boolean connected;
	
	public String address;
	
	public String label;
}
