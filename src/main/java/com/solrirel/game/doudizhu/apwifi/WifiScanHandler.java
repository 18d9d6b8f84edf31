/*
 * Handles the rescan tick: each message 1 starts a new scan and schedules the next tick 4000 ms
 * later. The chain ends as soon as apMode or scanning is false when a tick arrives.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.os.Handler;
import android.os.Message;

class WifiScanHandler extends Handler {

    final ApGameController outer;

    WifiScanHandler(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1 && outer.apMode && outer.scanning) {
            outer.wifiManager.startScan();
            sendEmptyMessageDelayed(1, 4000L);
        }
    }
}
