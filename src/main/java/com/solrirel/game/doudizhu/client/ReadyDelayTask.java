package com.solrirel.game.doudizhu.client;

/**
 * Sends a ready message through AndroidClient.sendReady; handleGameEndExit posts it one second
 * later.
 */
class ReadyDelayTask implements Runnable {
    final AndroidClient owner;

    ReadyDelayTask(AndroidClient androidClient) {
        this.owner = androidClient;
    }

    @Override
    public void run() {
        this.owner.sendReady();
    }
}
