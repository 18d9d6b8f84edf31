/*
 * Click handler for the send button: it opens the screen's message popup anchored at the clicked
 * view, passing the screen's chat handler read at click time, and then calls the controller's
 * playOk.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;

class MultiGameSendListener implements View.OnClickListener {
    final MultiGameScreen screen;
    private final GameController controller;

    MultiGameSendListener(MultiGameScreen screen, GameController controller) {
        this.screen = screen;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        screen.messagePopup.show(view, screen.sendTalkMessageListener);
        controller.playOk();
    }
}
