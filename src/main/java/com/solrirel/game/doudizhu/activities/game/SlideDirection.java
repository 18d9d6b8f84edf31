/*
 * Names the side the outgoing view leaves toward in startSlide.
 */
package com.solrirel.game.doudizhu.activities.game;

public enum SlideDirection {
    ANIM_OUT_LEFT,
    ANIM_OUT_RIGHT
}
