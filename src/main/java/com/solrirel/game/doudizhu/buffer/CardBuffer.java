/*
 * A twenty-byte card array with a count that starts at zero.
 */
package com.solrirel.game.doudizhu.buffer;

public class CardBuffer
{
    public byte[] cards;
    public int count;
    
    public CardBuffer() {
        this.count = 0;
        this.cards = new byte[20];
    }
}
