package com.solrirel.game.doudizhu.broadcast;

/**
 * Receives refresh notifications from the screen controller.
 */
public interface Refreshable {
/**
 * MultiGameLogic handles this by posting its check to its handler.
 */
void refresh();
}
