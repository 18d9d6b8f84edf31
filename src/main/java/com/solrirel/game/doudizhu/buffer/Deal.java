package com.solrirel.game.doudizhu.buffer;

public class Deal
{
    public final CardBuffer firstHand;
    public final CardBuffer secondHand;
    public final CardBuffer thirdHand;
    public final CardBuffer fourthHand;
    
    public Deal(CardBuffer first, CardBuffer second, CardBuffer third, CardBuffer fourth) {
        this.firstHand = first;
        this.secondHand = second;
        this.thirdHand = third;
        this.fourthHand = fourth;
    }
}
