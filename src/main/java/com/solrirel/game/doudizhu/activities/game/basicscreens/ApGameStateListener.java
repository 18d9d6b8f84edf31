/*
 * Overrides only onLeaving and onLeft, and acts on just two transitions out of the AP multiplayer
 * screen.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameStateListenerAdapter;

class ApGameStateListener extends GameStateListenerAdapter {
	final ApGameScreen screen;
	
	ApGameStateListener(ApGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onLeaving(GameScreen from, GameScreen to) {
		// Only leaving for the choose-game screen clears the listed games; other exits keep them.
		if (from == GameScreen.AP_MULTI_GAME && to == GameScreen.CHOOSE_GAME) {
			screen.clearItems();
		}
	}


	@Override
	public void onLeft(GameScreen old, GameScreen newScreen) {
		// The avatar is refreshed once the move to the person-info screen has finished.
		if (old == GameScreen.AP_MULTI_GAME && newScreen == GameScreen.PERSON_INFO) {
			screen.refreshAvatar();
		}
	}


}
