package com.solrirel.game.wifi;

// the task a WifiApManager reports as finished
public enum WifiTaskType {
    TASK_RESTORE_WIFI_STATE,
    TASK_ENABLE_DEVICE_WIFI,
    TASK_ENABLE_AP_WIFI,
    TASK_JOIN_WIFI
}
