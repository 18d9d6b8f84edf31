/*
 * Immutable pair of an integer id and a name.
 */
package com.solrirel.game.doudizhu.model;

public class IdNamePair {
    public final int id;
    public final String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
