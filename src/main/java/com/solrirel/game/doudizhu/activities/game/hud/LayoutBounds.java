/*
 * Plain mutable holder for a rectangle's four edges plus horizontal and vertical padding.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

public class LayoutBounds {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public int padX;
    public int padY;
}
