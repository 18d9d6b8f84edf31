package com.solrirel.game.doudizhu.client;

import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.net.client.ConnectTarget;

/**
 * Posted by AndroidClient.start, it runs on the handler thread. It starts the client API and then
 * joins the given server with the given profile, always in that order and on that same thread.
 */
class StartTask implements Runnable {
    private final ConnectTarget server;
    private final PlayerProfile joinInfo;
    final AndroidClient owner;

    StartTask(AndroidClient androidClient, ConnectTarget server, PlayerProfile user) {
        this.owner = androidClient;
        this.server = server;
        this.joinInfo = user;
    }

    @Override
    public void run() {
        this.owner.gameClient.start();
        this.owner.gameClient.joinGame(this.server, this.joinInfo);
    }
}
