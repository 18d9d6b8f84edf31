/*
 * Receives the game server's start result and passes it on to the controller's handler as an
 * ApFailedRunnable. The host and port arguments are not used, and a reset does nothing.
 */
package com.solrirel.game.doudizhu.apwifi;

import com.solrirel.game.doudizhu.broadcast.SeatListener;

class ApStatusCallback implements SeatListener {

    final ApGameController outer;

    ApStatusCallback(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void onResult(boolean success, String host, int port) {
        outer.handler.post(new ApFailedRunnable(this, success));
    }

    @Override
    public void onReset() {
    }
}
