/*
 * Runnable that carries one PlayRecord so MultiGameScreen.sendRoom can post it and have
 * updateAvatar run later on the view's UI thread.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.message.PlayRecord;

class MultiGameAvatarUpdateTask implements Runnable {
    final MultiGameScreen screen;
    private final PlayRecord record;

    MultiGameAvatarUpdateTask(MultiGameScreen screen, PlayRecord record) {
        this.screen = screen;
        this.record = record;
    }

    @Override
    public void run() {
        screen.updateAvatar(record);
    }
}
