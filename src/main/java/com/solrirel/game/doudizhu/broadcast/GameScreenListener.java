/*
 * Reacts to screen switches that GameScreenManager reports, keeping MultiGameLogic.currentScreen
 * and the screen controller in step with the WiFi multiplayer flow. Each recognised pair of
 * oldScreen and newScreen records oldScreen as the current screen and makes one CoordinateApi
 * call. Work held in MultiGameLogic's pending fields is acted on when currentScreen becomes
 * WIFI_MULTI_GAME or GAMING here.
 */
package com.solrirel.game.doudizhu.broadcast;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameStateListenerAdapter;

class GameScreenListener extends GameStateListenerAdapter {

	final MultiGameLogic outer;

	GameScreenListener(MultiGameLogic multiWifiLogic) {
		outer = multiWifiLogic;
	}

	@Override
	public void onLeft(GameScreen oldScreen, GameScreen newScreen) {

		// Pairs that match no branch leave currentScreen unchanged and call nothing.
		// ResumeCheckTask and PlayerUpdateTask read currentScreen to decide whether to act now or
		// defer.
		if (newScreen == GameScreen.CHOOSE_GAME
				&& oldScreen == GameScreen.WIFI_MULTI_GAME) {
			outer.currentScreen = GameScreen.WIFI_MULTI_GAME;

			if (Debug.debugEnabled)
				Log.d("JuneGame", "MultiGameLogic: Enter MultiGameScreen");

			outer.screenController.enterMultiGame();
		} else if (oldScreen == GameScreen.PERSON_INFO
				&& newScreen == GameScreen.WIFI_MULTI_GAME) {

			outer.currentScreen = GameScreen.PERSON_INFO;
			if (Debug.debugEnabled)
				Log.d("JuneGame", "MultiGameLogic: Enter Person info screen");

			outer.screenController.enterPersonInfo();
		} else if (newScreen == GameScreen.WIFI_MULTI_GAME
				&& oldScreen == GameScreen.CHOOSE_GAME) {

			outer.currentScreen = GameScreen.CHOOSE_GAME;

			if (Debug.debugEnabled)
				Log.d("JuneGame", "MultiGameLogic: Exit MultiGameScreen");

			outer.screenController.reset();
		} else if (oldScreen == GameScreen.WIFI_MULTI_GAME
				&& newScreen == GameScreen.PERSON_INFO) {

			outer.currentScreen = GameScreen.WIFI_MULTI_GAME;

			if (Debug.debugEnabled)
				Log.d("JuneGame",
						"MultiGameLogic: Exit Person info screen to MultiGameScreen");

			// a refresh arrived while this screen was not shown
			if (outer.startPending)
				outer.showErrorAndReturn(R.string.message_box_network_error);
			else
				outer.screenController.refreshLocalPlayer();

		} else if (oldScreen == GameScreen.GAMING
				&& newScreen == GameScreen.WIFI_MULTI_GAME) {

			outer.currentScreen = GameScreen.GAMING;
			if (Debug.debugEnabled)
				Log.d("JuneGame", "MultiGameLogic: Enter Gaming screen.");

			// Only one pending item is handled per switch, in this order: notice, stored BidInfo,
			// alert. Only when none is set is the room view reset and the game entered. Example:
			// with pendingState set and pendingAlert true, handleState runs and pendingAlert stays
			// set for a later switch.
			if (outer.pendingNotice) {
				outer.pendingNotice = false;
				outer.showErrorLater(R.string.message_box_create_game_error);
			} else if (outer.pendingState != null) {
				outer.handleState(outer.pendingState);
				// Cleared after handleState so a stored state is replayed once.
				outer.pendingState = null;
			} else if (outer.pendingAlert) {
				outer.pendingAlert = false;
				outer.showErrorLater(R.string.message_box_server_error_network);
			} else {
				outer.roomView.reset();
				outer.screenController.enterGame();
			}
		} else if (oldScreen == GameScreen.WIFI_MULTI_GAME
				&& newScreen == GameScreen.GAMING) {
			if (Debug.debugEnabled)
				Log.d("JuneGame",
						"MultiGameLogic: Exit Gaming screen to Multigame screen.");

			outer.currentScreen = GameScreen.WIFI_MULTI_GAME;
			outer.screenController.enterMultiRoom();
		}
	}
}
