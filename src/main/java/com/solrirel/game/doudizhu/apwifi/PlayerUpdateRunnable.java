/*
 * Handles a rejected join on the handler thread. It shows the message now on an idle GAMING
 * screen, or else stores it in pendingError, where a newer rejection replaces an older one.
 */
package com.solrirel.game.doudizhu.apwifi;

import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.message.BidInfo;

class PlayerUpdateRunnable implements Runnable {

    private final BidInfo update;
    final PlayerListener outer;

    PlayerUpdateRunnable(PlayerListener playerListener, BidInfo info) {
        outer = playerListener;
        update = info;
    }

    @Override
    public void run() {
        if (!outer.outer.screenManager.isBusy() && outer.outer.screenState == GameScreen.GAMING) {
            outer.outer.showPlayerError(update);
        } else {
            outer.outer.pendingError = update;
        }
    }
}
