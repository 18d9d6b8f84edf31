package com.solrirel.game.doudizhu.client;

public interface GameEventListener {

	public void onExit();

	public void onGameStart(boolean landlord);

	public void onGameEnd(boolean winner, long time, long timeToLand, long timeToFarmer);

	public void onPlayerReady(int id);

	public void onChat(int id, String msg, int timestamp);

	public void onPlayerCards(int id, byte[] cards);

	public void onOutCards(int id, byte[] data, boolean round);

	public void onLandScoreChoice(int id, LandScoreAction action);

	public void onHandCards(int[] usr, int num);

	public void onSeatAssigned(SeatId id);

	public void onLandScoreStart();

	public void onPassCard(int landlord);

	public void onSeatLeft(SeatId id);
}
