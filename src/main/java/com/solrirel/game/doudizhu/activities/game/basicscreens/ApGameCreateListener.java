/*
 * Click handler for a create button. onClick first has the screen manager's apController create a
 * game, then calls the controller's playCancel, using the manager and controller passed in at
 * construction.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class ApGameCreateListener implements View.OnClickListener {
    final ApGameScreen screen;
    private final GameScreenManager screenManager;
    private final GameController controller;

    ApGameCreateListener(ApGameScreen screen, GameScreenManager screenManager, GameController controller) {
        this.screen = screen;
        this.screenManager = screenManager;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        screenManager.apController.createApGame();
        controller.playCancel();
    }
}
