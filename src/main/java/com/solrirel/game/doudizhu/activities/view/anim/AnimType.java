/*
 * Names the three card-play animations that AnimationManager can start.
 */
package com.solrirel.game.doudizhu.activities.view.anim;

public enum AnimType
{
    ANIM_PLANE,
    ANIM_BOMB,
    ANIM_MISSILE,
}
