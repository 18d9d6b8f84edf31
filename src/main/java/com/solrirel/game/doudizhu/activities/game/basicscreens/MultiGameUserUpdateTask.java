/*
 * Runnable carrying one Player so sendPlayer can post it and MultiGameScreen.updateUser applies it
 * later on the UI thread.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.broadcast.Player;

class MultiGameUserUpdateTask implements Runnable {
    final MultiGameScreen screen;
    private final Player player;

    MultiGameUserUpdateTask(MultiGameScreen screen, Player player) {
        this.screen = screen;
        this.player = player;
    }

    @Override
    public void run() {
        screen.updateUser(player);
    }
}
