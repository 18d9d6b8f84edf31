/*
 * Screens the menu host moves between; GAMING marks the running game.
 */
package com.solrirel.game.doudizhu.activities.game;

public enum GameScreen {
    START,
    CHOOSE_GAME,
    WIFI_MULTI_GAME,
    AP_MULTI_GAME,
    PERSON_INFO,
    GAMING;
}
