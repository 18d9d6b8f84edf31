/*
 * Opens the chat board popup over the game view through a GameContext post; the PopupManager
 * supplies the message history and sends chat.
 */
package com.solrirel.game.doudizhu.core;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameContext;

class ShowBoardRunnable implements Runnable {
    final PopupManager popupManager;

    ShowBoardRunnable(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    @Override
    public void run() {
        View gameView = GameContext.getInstance().getGameView();
        popupManager.messagePopup.show(gameView, popupManager);
    }
}
