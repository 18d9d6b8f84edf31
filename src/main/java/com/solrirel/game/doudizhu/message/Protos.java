/*
 * Declares an empty final class with no fields or methods.
 */
package com.solrirel.game.doudizhu.message;

public final class Protos {
}
