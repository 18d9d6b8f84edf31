/*
 * Callback contract for table events: game start and end with score changes, ready and chat
 * notices, bidding steps, the landlord's bottom cards, played or passed cards, shown hands, and
 * seats assigned or vacated.
 */
package com.solrirel.game.doudizhu.client;

public interface GameEventListener {

	public void onExit();

	public void onGameStart(boolean redeal);

	public void onGameEnd(boolean spring, long hostScore, long player1Score, long player2Score);

	public void onPlayerReady(int userId);

	public void onChat(int seat, String message, int level);

	public void onPlayerCards(int landlordSeat, byte[] bottomCards);

	public void onOutCards(int seat, byte[] cards, boolean roundChange);

	public void onLandScoreChoice(int seat, LandScoreAction action);

	public void onHandCards(int[] seats, int multiple);

	public void onSeatAssigned(SeatId seat);

	public void onLandScoreStart();

	public void onPassCard(int seat);

	public void onSeatLeft(SeatId seat);
}
