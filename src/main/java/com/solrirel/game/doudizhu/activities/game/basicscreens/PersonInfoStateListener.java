/*
 * Screen-state listener for the person-info screen: leaving PERSON_INFO calls hidePersonInfo, and
 * onEntered calls showPersonInfo when its first argument, previousScreen, is PERSON_INFO.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameStateListenerAdapter;

class PersonInfoStateListener extends GameStateListenerAdapter {
    final PersonInfoScreen screen;

    PersonInfoStateListener(PersonInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLeaving(GameScreen currentGameScreen, GameScreen gameScreen) {
        if (currentGameScreen == GameScreen.PERSON_INFO) {
            screen.hidePersonInfo();
        }
    }

    @Override
    public void onEntered(GameScreen previousScreen, GameScreen currentGameScreen) {
        if (previousScreen == GameScreen.PERSON_INFO) {
            screen.showPersonInfo();
        }
    }
}
