package com.solrirel.game.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

// runs a WifiAction off the main thread, waits for the new state, and reports to the manager on the main thread
public class WifiAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final long TIMEOUT = 15000L;
    private static final long JOIN_TIMEOUT = 30000L;

    private WifiApManager manager;
    private WifiAction action;
    private String ssid;
    private String bssid;

    public WifiAsyncTask(WifiApManager manager, WifiAction action) {
        this.manager = manager;
        this.action = action;
    }

    public void setNetwork(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        WifiManager wifiManager = manager.wifiManager;
        WifiHelper wifiHelper = manager.wifiHelper;
        switch (action) {
            case ENABLE_WIFI:
                if (wifiHelper.isApEnabled()) {
                    wifiHelper.setApEnabled(false);
                }
                if (!wifiManager.setWifiEnabled(true)) {
                    return false;
                }
                return waitFor(TIMEOUT);
            case DISABLE_WIFI:
                if (!wifiManager.setWifiEnabled(false)) {
                    return false;
                }
                return waitFor(TIMEOUT);
            case ENABLE_AP_WIFI:
                if (manager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                }
                if (!wifiHelper.setApEnabled(true)) {
                    return false;
                }
                return waitFor(TIMEOUT);
            case DISABLE_AP_WIFI:
                if (!wifiHelper.setApEnabled(false)) {
                    return false;
                }
                return waitFor(TIMEOUT);
            case JOIN_WIFI:
                if (!manager.isWifiEnabled() && !wifiManager.setWifiEnabled(true)) {
                    return false;
                }
                // a network can be added only once wifi is on, as an enable task waits for it
                if (!new WifiAsyncTask(manager, WifiAction.ENABLE_WIFI).waitFor(TIMEOUT)) {
                    return false;
                }
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = "\"" + ssid + "\"";
                config.BSSID = bssid;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                int networkId = wifiManager.addNetwork(config);
                if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
                    return false;
                }
                return waitFor(JOIN_TIMEOUT);
        }
        return false;
    }

    // whether the action's new state is reached
    private boolean isDone() {
        WifiManager wifiManager = manager.wifiManager;
        switch (action) {
            case ENABLE_WIFI:
                return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
            case DISABLE_WIFI:
                return wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED;
            case ENABLE_AP_WIFI:
                return manager.wifiHelper.isApEnabled();
            case DISABLE_AP_WIFI:
                return !manager.wifiHelper.isApEnabled();
            case JOIN_WIFI:
                return manager.isConnectedTo(ssid, bssid);
        }
        return false;
    }

    private boolean waitFor(long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (!isDone()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        manager.taskRunning = false;
        manager.finishTask(success);
    }
}
