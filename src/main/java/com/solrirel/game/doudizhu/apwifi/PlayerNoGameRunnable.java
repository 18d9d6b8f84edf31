/*
 * Handles a lost connection on the handler thread. During an idle GAMING screen it reports the
 * loss now; otherwise it sets pendingFailure for ScreenChangeListener.
 */
package com.solrirel.game.doudizhu.apwifi;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreen;

class PlayerNoGameRunnable implements Runnable {

    final PlayerListener outer;

    PlayerNoGameRunnable(PlayerListener playerListener) {
        outer = playerListener;
    }

    @Override
    public void run() {
        if (!outer.outer.screenManager.isBusy() && outer.outer.screenState == GameScreen.GAMING) {
            // The result panel may already have a result to show; the network error is posted only
            // when tryShowPending returns false.
            if (!outer.outer.playerView.tryShowPending()) {
                outer.outer.postErrorMessage(R.string.message_box_server_error_network);
            }
        } else {
            outer.outer.pendingFailure = true;
        }
    }
}
