/*
 * Screen-state listener that empties the multiplayer screen's tables and users only on the move
 * from WIFI_MULTI_GAME to CHOOSE_GAME; every other transition leaves them as they are.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameStateListenerAdapter;

class MultiGameStateListener extends GameStateListenerAdapter {
    final MultiGameScreen screen;

    MultiGameStateListener(MultiGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLeaving(GameScreen currentGameScreen, GameScreen gameScreen) {
        if (currentGameScreen == GameScreen.WIFI_MULTI_GAME && gameScreen == GameScreen.CHOOSE_GAME) {
            screen.clearAll();
        }
    }
}
