/*
 * Callbacks for a move from one GameScreen to another, in four phases.
 */
package com.solrirel.game.doudizhu.activities.game;

public interface GameStateListener {
    void onEntering(GameScreen from, GameScreen to);

    void onLeaving(GameScreen from, GameScreen to);

    void onEntered(GameScreen from, GameScreen to);

    void onLeft(GameScreen from, GameScreen to);
}
