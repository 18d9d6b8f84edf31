/*
 * Receives the finish of each WifiApManager task and decides what happens next. It reports
 * AP-enable and join results while those requests are still wanted. It turns device Wi-Fi back on
 * after other tasks while the hotspot screen is open, and otherwise starts a pending request.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.wifi.WifiTaskCallback;
import com.solrirel.game.wifi.WifiTaskType;
import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.ProportionUtil;

class WifiTaskListener implements WifiTaskCallback {

    final ApGameController outer;

    WifiTaskListener(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void onTaskFinished(WifiTaskType taskType, boolean success) {
        ProportionUtil.noOp();
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "ApStatusListener, task is finished :" + taskType);
        }
        // An AP result counts only while enablingAp is set; closing the loading dialog clears the
        // flag, and the result then falls to the later branches.
        if (taskType == WifiTaskType.TASK_ENABLE_AP_WIFI && outer.enablingAp) {
            outer.enablingAp = false;
            outer.pendingWifiTask = null;
            outer.onApEnabled(success);
        } else if (taskType == WifiTaskType.TASK_JOIN_WIFI && outer.joiningWifi) {
            // A successful join must also match the chosen SSID and BSSID before the game screen
            // opens.
            if (success && outer.isConnectedToAp()) {
                outer.pendingWifiTask = null;
                outer.onWifiJoined(success);
            }else if (outer.pendingWifiTask == WifiPendingTask.JOIN_WIFI && outer.joinTarget != null) {
                if (Debug.debugEnabled) Log.d("JuneGame", "ApStatusListener, Another join wifi task is pending, start it");
                outer.pendingWifiTask = null;
                outer.wifiTaskRunner.joinNetwork(outer.joinTarget.ssid, outer.joinTarget.bssid);
            } else {
                if (!success) {
                    // Dismissing the dialog runs JoinDialogDismissListener, which clears the join
                    // state before the error box appears.
                    if (outer.joinDialog != null) {
                        outer.joinDialog.dismiss();
                    }
                    outer.showApMessage(R.string.ap_connect_fail);
                }
            }
        }else if (taskType != WifiTaskType.TASK_ENABLE_DEVICE_WIFI && outer.inApGame) {
            if (Debug.debugEnabled)
                Log.d("JuneGame", "ApStatusListener, still in ap game screen, need to enable device wifi");
            outer.pendingWifiTask = null;
            outer.wifiTaskRunner.enableDeviceWifi();
        }else if (outer.pendingWifiTask == WifiPendingTask.ENABLE_AP_WIFI) {
            if (Debug.debugEnabled) Log.d("JuneGame", "ApStatusListener, enable ap wifi task is pending, start it");
            outer.pendingWifiTask = null;
            if (outer.enablingAp) {
                outer.wifiTaskRunner.enableApWifi();
            }
        } else if (outer.pendingWifiTask == WifiPendingTask.JOIN_WIFI) {
            if (Debug.debugEnabled) Log.d("JuneGame", "ApStatusListener, join wifi task is pending, start it");
            outer.pendingWifiTask = null;
            if (outer.joiningWifi && outer.joinTarget != null) {
                outer.wifiTaskRunner.joinNetwork(outer.joinTarget.ssid, outer.joinTarget.bssid);
            }
        }
    }
}
