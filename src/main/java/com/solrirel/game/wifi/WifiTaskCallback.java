package com.solrirel.game.wifi;

// callback when a wifi task is finished.
public interface WifiTaskCallback {
    void onTaskFinished(WifiTaskType taskType, boolean success);
}
