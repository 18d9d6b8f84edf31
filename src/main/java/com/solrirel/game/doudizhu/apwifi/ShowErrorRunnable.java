/*
 * Shows a deferred error on the handler thread. It plays the cancel sound, calls onStop on the
 * screen manager, and opens the message dialog on the activity currently held by GameContext.
 */
package com.solrirel.game.doudizhu.apwifi;

import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.StartActivity;

class ShowErrorRunnable implements Runnable {

    private final int message;
    final ApGameController outer;

    ShowErrorRunnable(ApGameController controller, int messageId) {
        outer = controller;
        message = messageId;
    }

    @Override
    public void run() {
        GameController.getInstance().playCancel();
        outer.screenManager.onStop();
        outer.showMessageDialog((StartActivity) GameContext.getInstance().getActivity(), message);
    }
}
