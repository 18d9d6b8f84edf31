package com.solrirel.game.doudizhu.buffer;

public class RankGroups
{
    public final CardBuffer quads;
    public final CardBuffer triples;
    public final CardBuffer pairs;
    public final CardBuffer singles;
    
    public RankGroups(CardBuffer quads, CardBuffer triples, CardBuffer pairs, CardBuffer singles) {
        this.quads = quads;
        this.triples = triples;
        this.pairs = pairs;
        this.singles = singles;
    }
}
