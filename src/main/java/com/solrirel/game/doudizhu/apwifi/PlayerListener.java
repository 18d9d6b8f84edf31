/*
 * Receives join and connection events from the game client and moves them onto the controller's
 * handler. The posted runnables then decide whether to show an error now or save it.
 */
package com.solrirel.game.doudizhu.apwifi;

import com.solrirel.game.doudizhu.client.MessageListener;
import com.solrirel.game.doudizhu.message.BidInfo;

class PlayerListener implements MessageListener {

    final ApGameController outer;

    PlayerListener(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void onJoinResult(BidInfo info) {
        // State 1 is ignored; every other state is a rejection that showPlayerError may turn into
        // a message.
        if (info.state != 1) {
            outer.handler.post(new PlayerUpdateRunnable(this, info));
        }
    }

    @Override
    public void onDisconnected() {
        outer.handler.post(new PlayerNoGameRunnable(this));
    }

    @Override
    public void onConnecting(String host) {
    }
}
