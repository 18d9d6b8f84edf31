/*
 * Target of a touch-down, so that later move and up events reach the same receiver.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

enum TouchState
{
  DOWN_CARDS,
  DOWN_BUTTON,
  DOWN_NOTHING;
}
