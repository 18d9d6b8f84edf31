/*
 * Round phases, from not started through playing to a normal or exit end.
 */
package com.solrirel.game.doudizhu.core;

public enum RoundPhase {
    NOT_START, GAME_START, START_PLAYING, GAME_END, GAME_EXIT_END
}
