/*
 * Deferred entry into a game panel. switchPanel queues it while assets load, and InitAssetsTask
 * runs it afterwards to call enterPanel.
 */
package com.solrirel.game.doudizhu.activities.game;

import com.solrirel.game.doudizhu.activities.multiplayer.session.GameSession;

class PendingScreenRunnable implements Runnable {
    private final GameSession panel;
    final GameScreenManager owner;

    PendingScreenRunnable(GameScreenManager owner, GameSession panel) {
        this.owner = owner;
        this.panel = panel;
    }

    public void run() {
        owner.enterPanel(panel);
    }
}
