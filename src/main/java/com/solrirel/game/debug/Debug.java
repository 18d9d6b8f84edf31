package com.solrirel.game.debug;

public class Debug{
	
	// debug switch
	public static boolean debugEnabled = false;
	public static String getThreadInfo(){
		return " thread:" + Thread.currentThread().getId();
	}
}
