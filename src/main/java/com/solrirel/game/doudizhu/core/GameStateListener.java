/*
 * Clears all chat popups when the screen manager leaves the GAMING screen, so tips and messages
 * don't stay on other screens.
 */
package com.solrirel.game.doudizhu.core;

import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameStateListenerAdapter;

class GameStateListener extends GameStateListenerAdapter {
    final PopupManager popupManager;

    GameStateListener(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    @Override
    public void onEntering(GameScreen fromState, GameScreen toState) {
        if (fromState == GameScreen.GAMING) {
            popupManager.clearPopups();
        }
    }
}
