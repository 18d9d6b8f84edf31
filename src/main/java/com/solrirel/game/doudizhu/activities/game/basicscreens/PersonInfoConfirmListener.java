/*
 * Click handler for the person-info confirm button. It calls the controller's playCancel, then the
 * screen manager's handleBack; if that leaves PERSON_INFO, the state listener's hidePersonInfo
 * saves the name.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class PersonInfoConfirmListener implements View.OnClickListener {
    final PersonInfoScreen screen;
    private final GameController controller;

    PersonInfoConfirmListener(PersonInfoScreen screen, GameController controller) {
        this.screen = screen;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.playCancel();
        GameScreenManager.getInstance().handleBack();
    }
}
