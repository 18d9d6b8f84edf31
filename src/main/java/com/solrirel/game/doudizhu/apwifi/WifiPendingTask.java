/*
 * Wi-Fi requests that can wait in pendingWifiTask until the running task finishes.
 */
package com.solrirel.game.doudizhu.apwifi;

enum WifiPendingTask {
    ENABLE_AP_WIFI, JOIN_WIFI;
}
