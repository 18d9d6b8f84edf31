/*
 * One combo in a plan; slot stays -1 until something claims it as a cover.
 */
package com.solrirel.game.doudizhu.buffer;

public class Combo
{
    public ComboType type;
    public byte[] cards;
    public int weight;
    public int slot;
    
    public Combo() {
        this.slot = -1;
    }
}
