/*
 * Immutable pair of an enabled flag and a count.
 */
package com.solrirel.game.doudizhu.model;

public class FlagCount {
    public final int count;
    public final boolean enabled;

    public FlagCount(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
