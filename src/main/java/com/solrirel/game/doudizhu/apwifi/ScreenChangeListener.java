/*
 * Reacts to screen changes by recording the current screen and, for four screen pairs, starting or
 * ending hotspot mode. All other pairs only update screenState.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameStateListenerAdapter;

class ScreenChangeListener extends GameStateListenerAdapter {

    final ApGameController outer;

    ScreenChangeListener(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void onLeft(GameScreen current, GameScreen previous) {
        // This is set before any other step, so runnables posted during this call already see the
        // new screen.
        outer.screenState = current;
        // Entering the hotspot screen from the game chooser starts from an empty list. The
        // device's Wi-Fi state is saved so it can be restored later, and Wi-Fi is turned on unless
        // a task is running. Scanning starts either way.
        if (previous == GameScreen.CHOOSE_GAME && current == GameScreen.AP_MULTI_GAME) {
            if (Debug.debugEnabled) Log.d("JuneGame", "ScreenFinishIn. From CHOOSE_GAME to AP_MULTI_GAME");
            outer.inApGame = true;
            outer.servers.clear();
            outer.apMode = true;
            outer.wifiTaskRunner.setListener(outer.apTaskListener);
            if (!outer.wifiTaskRunner.isTaskRunning()) {
                outer.wifiTaskRunner.rememberWifiState();
                outer.wifiTaskRunner.enableDeviceWifi();
            } else if (Debug.debugEnabled) {
                Log.d("JuneGame", "ScreenFinishIn. EnableDeviceWifiTask is pending...");
            }
            outer.startScanning();
        } else if (previous == GameScreen.AP_MULTI_GAME && current == GameScreen.CHOOSE_GAME) {
            if (Debug.debugEnabled) Log.d("JuneGame", "ScreenFinishIn. From AP_MULTI_GAME to CHOOSE_GAME");
            outer.inApGame = false;
            outer.apMode = false;
            if (!outer.wifiTaskRunner.isTaskRunning()) {
                outer.wifiTaskRunner.restoreWifiState();
            } else if (Debug.debugEnabled) {
                Log.d("JuneGame", "ScreenFinishIn. From AP_MULTI_GAME to CHOOSE_GAME, restore wifi task will not run.");
            }
            outer.wifiTaskRunner.setListener(null);
            outer.stopScanning();
        } else if (current == GameScreen.GAMING && previous == GameScreen.AP_MULTI_GAME) {
            outer.inApGame = false;
            if (outer.apDialog != null) {
                outer.apDialog.dismiss();
            }
            if (outer.joinDialog != null) {
                outer.joinDialog.dismiss();
            }
            if (outer.apEnableFailed) {
                outer.apEnableFailed = false;
                outer.postErrorMessage(R.string.ap_server_fail);
            } else if (outer.pendingError != null) {
                outer.showPlayerError(outer.pendingError);
                outer.pendingError = null;
                outer.pendingFailure = false;
            } else if (outer.pendingFailure) {
                outer.pendingFailure = false;
                outer.pendingError = null;
                outer.postErrorMessage(R.string.message_box_server_error_network);
            } else {
                // Only a clean start with no deferred error resets the panel and leaves hotspot
                // mode.
                outer.playerView.reset();
                outer.apMode = false;
                outer.stopScanning();
            }
        } else if (current == GameScreen.AP_MULTI_GAME && previous == GameScreen.GAMING) {
            outer.inApGame = true;
            if (!outer.wifiTaskRunner.isTaskRunning()) {
                outer.wifiTaskRunner.enableDeviceWifi();
            }
            outer.apMode = true;
            outer.startScanning();
        }
    }
}
