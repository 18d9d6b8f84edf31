/*
 * The list of combos covering a hand, plus the total weight that scoreHand adds up.
 */
package com.solrirel.game.doudizhu.buffer;

import java.util.ArrayList;
import java.util.List;

public class Plan
{
    public List<Combo> combos;
    public int weight;
    
    public Plan() {
        this.combos = new ArrayList<Combo>();
    }
}
