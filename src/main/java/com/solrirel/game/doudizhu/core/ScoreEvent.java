package com.solrirel.game.doudizhu.core;

/**
 * Each event multiplies the score by a factor set in ScoreCounter.applyEvent.
 */
public enum  ScoreEvent {
    LAND_LORD,
    CARD_BOMB,
    SPRING,
    //add more times when player shows 5 cards
    SHOW_CARD_5,
    //add more times when player shows 3 cards
    SHOW_CARD_3,
    //add more times when player shows 2 cards
    SHOW_CARD_2
}
