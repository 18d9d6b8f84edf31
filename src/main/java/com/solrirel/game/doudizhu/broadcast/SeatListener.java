package com.solrirel.game.doudizhu.broadcast;

public interface SeatListener{

	
	void onResult(boolean success,String player,int team);

	void onReset();
}
