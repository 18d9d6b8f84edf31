/*
 * Contract for holding a byte array of cards and playing them.
 */
package com.solrirel.game.doudizhu.client;

public interface CardAgent {

	public void clear();

	public void setCards(byte[] data);

	public byte[] getCards();

	public void play();

}
