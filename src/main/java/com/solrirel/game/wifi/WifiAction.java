package com.solrirel.game.wifi;

// a single change of the device's wifi state, run by a WifiAsyncTask
public enum WifiAction {
    ENABLE_WIFI,
    DISABLE_WIFI,
    ENABLE_AP_WIFI,
    DISABLE_AP_WIFI,
    JOIN_WIFI
}
