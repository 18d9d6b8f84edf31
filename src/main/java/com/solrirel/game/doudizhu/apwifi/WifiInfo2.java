package com.solrirel.game.doudizhu.apwifi;

public class WifiInfo2{
	
	public String name;

	public boolean connected;
	
	public String address;
	
	public String label;
}
