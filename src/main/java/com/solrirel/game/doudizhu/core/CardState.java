package com.solrirel.game.doudizhu.core;

/**
 * CardSelector moves cards through these states; only STAND_OUT cards are validated.
 */
public enum CardState {
    //normal state
    NORMAL,
    //normal card touched on press
    CHOOSE_NORMAL_DOWN,
    //normal card touched while moving
    CHOOSE_NORMAL,
    //selected card that will be sent
    STAND_OUT,
    //touched selected card
    CHOOSE_STAND_OUT,
    //moving state
    FLY
}
