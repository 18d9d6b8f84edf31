/*
 * Chooses which lookup findCombo runs: follow a single, lowest pair, or lowest any.
 */
package com.solrirel.game.doudizhu.buffer;

public enum PlayMode
{
    SINGLE,
    DOUBLE,
    ANY;
}
