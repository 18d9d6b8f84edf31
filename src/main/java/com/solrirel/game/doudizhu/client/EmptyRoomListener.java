package com.solrirel.game.doudizhu.client;

public class EmptyRoomListener implements GameEventListener {
	
	public void onSeatAssigned(SeatId result) {
	}

	public void onSeatLeft(SeatId seat) {
	}

	public void onPlayerReady(int userId) {
	}

	public void onGameStart(boolean success) {
	}

	public void onGameEnd(boolean success, long landlardScore, long peasantScore, long bottom) {
	}

	public void onExit() {
	}

	public void onOutCards(int userId, byte[] cards, boolean shouldBomb) {
	}

	public void onPassCard(int userId) {
	}

	public void onLandScoreStart() {
	}

	public void onLandScoreChoice(int choice, LandScoreAction currentChoice) {
	}

	public void onPlayerCards(int chairId, byte[] cards) {
	}

	public void onChat(int chairId, String message, int type) {
	}

	public void onHandCards(int[] handCards, int payState) {
	}
	
}
