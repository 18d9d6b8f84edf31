/*
 * Click handler wired to the multi_game_exit view. It shows the wifi person-info screen through
 * the screen manager and then calls the controller's playCancel, using the manager and controller
 * given at construction.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class MultiGamePersonInfoListener implements View.OnClickListener {
    final MultiGameScreen screen;
    private final GameScreenManager screenManager;
    private final GameController controller;

    MultiGamePersonInfoListener(MultiGameScreen screen, GameScreenManager screenManager, GameController controller) {
        this.screen = screen;
        this.screenManager = screenManager;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        screenManager.showWifiPersonInfo();
        controller.playCancel();
    }
}
