/*
 * Keeps the manager in step with slide transitions: it ends the game when GAMING is left and
 * records the screen.
 */
package com.solrirel.game.doudizhu.activities.game;

import com.solrirel.game.doudizhu.activities.ProportionUtil;

class ScreenStateListener extends GameStateListenerAdapter {
    final GameScreenManager owner;

    ScreenStateListener(GameScreenManager owner) {
        super();
        this.owner = owner;
    }

    public void onLeaving(GameScreen oldState, GameScreen newState) {
        ProportionUtil.noOp();
        // gameRunning is cleared first, so later onResume and onPause calls no longer drive the
        // game. The panel is stopped after the pause.
        if (oldState == GameScreen.GAMING) {
            owner.gameRunning = false;
            owner.pauseGame();
            owner.currentPanel.stop();
        }
    }

    public void onLeft(GameScreen lastState, GameScreen currentState) {
        ProportionUtil.noOp();
        // Stores the first argument as the manager's state; handleBack branches on it. When that
        // argument is GAMING, the loading dialog is closed.
        owner.state = lastState;
        if (lastState == GameScreen.GAMING && owner.dialog != null)
            owner.dialog.dismiss();
    }
}
