/*
 * Runs on the controller's handler after ApStatusCallback reports a result. A success does
 * nothing. A failure is either shown at once or stored in apEnableFailed for ScreenChangeListener
 * to show later.
 */
package com.solrirel.game.doudizhu.apwifi;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreen;

class ApFailedRunnable implements Runnable {

    private final boolean success;
    final ApStatusCallback outer;

    ApFailedRunnable(ApStatusCallback apStatusCallback, boolean succeeded) {
        outer = apStatusCallback;
        success = succeeded;
    }

    @Override
    public void run() {
        if (!success) {
            // The error shows right away only when no screen change is in progress and the hotspot
            // screen is current. Otherwise the flag holds it until the move from AP_MULTI_GAME to
            // GAMING.
            if (!outer.outer.screenManager.isBusy() && outer.outer.screenState == GameScreen.AP_MULTI_GAME) {
                outer.outer.postErrorMessage(R.string.ap_server_fail);
            } else {
                outer.outer.apEnableFailed = true;
            }
        }
    }
}
