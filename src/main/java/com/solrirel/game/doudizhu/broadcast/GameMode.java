/*
 * Decides which listener calls and toasts BroadcastManager makes; a null mode means none are made.
 */
package com.solrirel.game.doudizhu.broadcast;

enum GameMode {
    MULTI_GAME, PERSON_INFO, GAME
}
