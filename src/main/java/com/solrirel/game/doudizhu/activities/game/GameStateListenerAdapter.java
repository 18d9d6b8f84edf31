/*
 * Empty implementation of every GameStateListener callback, so a subclass such as
 * ScreenStateListener overrides only the phases it uses.
 */
package com.solrirel.game.doudizhu.activities.game;

public class GameStateListenerAdapter implements GameStateListener {
    public void onEntering(GameScreen lastState, GameScreen newState) {
    }

    public void onLeaving(GameScreen lastState, GameScreen newState) {
    }

    public void onEntered(GameScreen lastState, GameScreen newState) {
    }

    public void onLeft(GameScreen lastState, GameScreen newState) {
    }
}
