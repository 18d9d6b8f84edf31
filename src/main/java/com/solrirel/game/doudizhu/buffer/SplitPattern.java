/*
 * Five named split patterns, visible only within this package.
 */
package com.solrirel.game.doudizhu.buffer;

enum SplitPattern
{
    THREE_ONE,
    TWO_TWO,
    ONE_ONE_ONE_ONE,
    THREE_ONE_ONE,
    ONE_THREE_ONE;
}
