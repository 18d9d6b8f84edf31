/*
 * Music states that playForState maps to background tracks or result clips.
 */
package com.solrirel.game.doudizhu.activities.game;

public enum MusicState {
    WELCOME, NORMAL, EXCITING, WIN, LOSE;
}
