/*
 * Table places as tracked locally, distinct from server chair numbers 0–2.
 */
package com.solrirel.game.doudizhu.client;

public enum SeatId {
	HOST,
	PLAYER1,
	PLAYER2
}
