package com.solrirel.game.doudizhu.activities.game.hud;

/**
 * Mutable x/y pair that text overlays fill in before drawing.
 */
class Position {
  int x;
  int y;
}
