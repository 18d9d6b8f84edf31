package com.solrirel.game.doudizhu.client;

/**
 * Sends a ready message through AndroidClient.sendReady; handleGameEnd posts it five seconds after
 * a game ends.
 */
class ReadyTask implements Runnable {
    final AndroidClient owner;

    ReadyTask(AndroidClient androidClient) {
        this.owner = androidClient;
    }

    @Override
    public void run() {
        this.owner.sendReady();
    }
}
