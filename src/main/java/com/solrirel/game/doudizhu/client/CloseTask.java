/*
 * Runs on the handler thread when posted by AndroidClient.close. It leaves the game through the
 * client API and then quits that thread, so tasks still queued, such as a pending ready, never
 * run.
 */
package com.solrirel.game.doudizhu.client;

import android.util.Log;

import com.solrirel.game.debug.Debug;

class CloseTask implements Runnable {
    final AndroidClient owner;

    CloseTask(AndroidClient androidClient) {
        this.owner = androidClient;
    }

    @Override
    public void run() {
        this.owner.gameClient.leave();
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient " + this.owner.playerName + ": GameClient closed, thread quit." + Debug.getThreadInfo());
        }
        this.owner.handlerThread.quit();
    }
}
