/*
 * Implements every GameEventListener callback as an empty method, so a subclass can override only
 * the game events it cares about and ignore the rest.
 */
package com.solrirel.game.doudizhu.client;

public class EmptyRoomListener implements GameEventListener {
	
	public void onSeatAssigned(SeatId seat) {
	}

	public void onSeatLeft(SeatId seat) {
	}

	public void onPlayerReady(int userId) {
	}

	public void onGameStart(boolean redeal) {
	}

	public void onGameEnd(boolean spring, long hostScore, long player1Score, long player2Score) {
	}

	public void onExit() {
	}

	public void onOutCards(int seat, byte[] cards, boolean roundChange) {
	}

	public void onPassCard(int seat) {
	}

	public void onLandScoreStart() {
	}

	public void onLandScoreChoice(int seat, LandScoreAction action) {
	}

	public void onPlayerCards(int landlordSeat, byte[] bottomCards) {
	}

	public void onChat(int seat, String message, int level) {
	}

	public void onHandCards(int[] seats, int multiple) {
	}
	
}
