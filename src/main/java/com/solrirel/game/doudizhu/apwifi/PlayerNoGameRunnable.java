package com.solrirel.game.doudizhu.apwifi;

import com.solrirel.game.doudizhu.activities.game.GameScreen;

class PlayerNoGameRunnable implements Runnable {

    final PlayerListener outer;

    PlayerNoGameRunnable(PlayerListener playerListener) {
        outer = playerListener;
    }

    @Override
    public void run() {
        if (!outer.outer.screenManager.isBusy() && outer.outer.screenState == GameScreen.GAMING) {
            if (!outer.outer.playerView.tryShowPending()) {
                outer.outer.postErrorMessage(2131296274);
            }
        } else {
            outer.outer.pendingFailure = true;
        }
    }
}
