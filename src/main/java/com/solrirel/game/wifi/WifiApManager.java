package com.solrirel.game.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.activities.ProportionUtil;

import java.net.InetAddress;

public class WifiApManager {

    WifiHelper wifiHelper;
    WifiManager wifiManager;
    Context context;
    // store wifi state before we changed the privious wifi state (ap/wifi)
    private boolean apEnabled;
    private boolean wifiEnabled;

    // callback when a wifi task is finished.
    private WifiTaskCallback listener;

    boolean taskRunning;
    private WifiTaskType currentTask;

    public WifiApManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        wifiHelper = new WifiHelper(this.context);// create in main thread
    }

    public void setListener(WifiTaskCallback listener) {
        this.listener = listener;
    }

    public void rememberWifiState() {
        ProportionUtil.noOp();
        // store the WIFI state
        wifiEnabled = isWifiEnabled();
        if (!wifiEnabled) {
            apEnabled = wifiHelper.isApEnabled();
        }
        if (Debug.debugEnabled) {
            Log.d("Larkspur", "WifiAP. Remember wifi state. wifi:"
                    + wifiEnabled + ", ap:" + apEnabled);
        }
    }

    public void restoreWifiState() {
        if (Debug.debugEnabled) {
            Log.d("Larkspur", "WifiAP. Restore Wifi state start...");
        }
        ProportionUtil.noOp();
        currentTask = WifiTaskType.TASK_RESTORE_WIFI_STATE;
        if (wifiEnabled) {
            if (!isWifiEnabled()) {// now wifi disabled
                if (!startTask(WifiAction.ENABLE_WIFI)) {
                    // TODO Exception, new task cannot be added.
                    if (Debug.debugEnabled) {
                        Log.d("Larkspur",
                                "ERROR, WifiAp, Restore Wifi state, Need enable wifi, but a task is running , end");
                    }
                }
            } else {// now wifi enabled
                if (Debug.debugEnabled) {
                    Log.d("Larkspur", "WifiAP. Restore Wifi state. Need enable wifi, wifi is already enabled. end");
                }
                finishTask(true);
            }
        } else {
            boolean isApEnabled = wifiHelper.isApEnabled();
            if (Debug.debugEnabled) {
                Log.d("Larkspur",
                        (new StringBuilder(
                                "WifiAP. Restore Wifi state, wifi state:"))
                                .append(wifiManager.getWifiState()).toString());
            }
            if (apEnabled && !isApEnabled) {
                // turn on ap
                startTask(WifiAction.ENABLE_AP_WIFI);
            } else if (!apEnabled && isApEnabled) {
                // turn off ap
                startTask(WifiAction.DISABLE_AP_WIFI);
            } else{
                if (isWifiEnabled()) {
                    // if wifi is enabled, disable
                    startTask(WifiAction.DISABLE_WIFI);
                } else {// already disable
                    finishTask(true);
                }
            }
        }
    }

    public void enableDeviceWifi() {
        currentTask = WifiTaskType.TASK_ENABLE_DEVICE_WIFI;
        if (!isWifiEnabled()) {
            startTask(WifiAction.ENABLE_WIFI);
        } else {
            finishTask(true);
        }
    }

    public boolean isTaskRunning(){
        ProportionUtil.noOp();
        return currentTask != null;
    }
    
    public boolean enableApWifi() {
        ProportionUtil.noOp();
        if (Debug.debugEnabled) {
            Log.d("Larkspur", "WifiAp, enableApWifi: start");
        }
        currentTask = WifiTaskType.TASK_ENABLE_AP_WIFI;// record current task
        if (!WifiHelper.isApSupported()) {
            // device is not support
            if (Debug.debugEnabled) {
                Log.d("Larkspur", "WifiAp, enableApWifi: device is not support");
            }
            finishTask(false);
        } else {
            if (wifiHelper.isApEnabled() && hasGameApSsid()){
                if (Debug.debugEnabled) {
                    Log.d("Larkspur", "WifiAp, enableApWifi: ap is enabled");
                }
                finishTask(true);
            }else{
                if (!startTask(WifiAction.ENABLE_AP_WIFI)) {
                    // TODO Exception, new task cannot be added.
                    if (Debug.debugEnabled) {
                        Log.d("Larkspur",
                                "ERROR, WifiAp, enableWifiAp: a task is running , end");
                    }
                }else{
                    return false;
                }
            }
        }
        return true;
    }

    public boolean joinNetwork(final String ssid, final String bssid) {
        ProportionUtil.noOp();
        if (Debug.debugEnabled) {
            Log.d("Larkspur", "WifiAp, joinNetwork: start");
        }
        currentTask = WifiTaskType.TASK_JOIN_WIFI;
        if (isConnectedTo(ssid, bssid)){
            finishTask(true);
        } else {
            if (taskRunning == false) {
                taskRunning = true;
                if (Debug.debugEnabled) {
                    Log.d("Larkspur", "WifiAp, start a "
                            + WifiAction.JOIN_WIFI + " task.");
                }
                WifiAsyncTask task = new WifiAsyncTask(
                        this, WifiAction.JOIN_WIFI);
                task.setNetwork(ssid, bssid);
                task.execute();
                return false;
            } else {
                // TODO Exception, new task cannot be added.
                if (Debug.debugEnabled) {
                    Log.d("Larkspur",
                            "ERROR, WifiAp, joinNetwork: a task is running , end");
                }
            }
        }
        return true;

    }

    // the AP's ssid has the form <prefix>_x_y
    private boolean hasGameApSsid() {
        String ssid = wifiHelper.getApSsid();
        if (ssid != null) {
            String[] ssidArray = ssid.split("_");
            if (ssidArray.length >= 3
                    && ssidArray[0].equalsIgnoreCase("June")) {
                return true;
            }
        }
        return false;
    }

    private boolean startTask(WifiAction action) {
        ProportionUtil.noOp();
        if (!taskRunning) {
            taskRunning = true;
            if (Debug.debugEnabled) {
                Log.d("Larkspur", "WifiAp, start a " + action
                        + " task.");
            }
            WifiAsyncTask task = new WifiAsyncTask(this, action);
            task.execute();
            return true;
        }
        return false;
    }

    void finishTask(boolean success) {
        if (Debug.debugEnabled) {
            Log.d("Larkspur", "WifiAP. Task:" + currentTask
                    + " is finished.");
        }
        WifiTaskType taskType = currentTask;
        currentTask = null;
        if (listener != null) {
            listener.onTaskFinished(taskType, success);
        }
    }

    final boolean isWifiEnabled() {
        int state = wifiManager.getWifiState();
        if (state == WifiManager.WIFI_STATE_ENABLED
                || state == WifiManager.WIFI_STATE_ENABLING) {
            return true;
        } else {
            return false;
        }
    }

    final boolean isConnectedTo(String ssid, String bssid) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        android.net.NetworkInfo networkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!networkInfo.isConnected()) {
            return false;
        }

        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            if (Debug.debugEnabled) {
                Log.d("Larkspur", "WifiAp. Connected wifi info. bssid:"
                        + connectionInfo.getBSSID() + ",ssid:"
                        + connectionInfo.getSSID());
            }
            String actSSID = connectionInfo.getSSID();
            String actBSSID = connectionInfo.getBSSID();
            if (actSSID != null && actBSSID != null) {
                if (ssid.equalsIgnoreCase(actSSID.replace("\"", ""))
                        && bssid.equalsIgnoreCase(actBSSID)) {
                    // check dpci
                    DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

                    String gateway = Formatter
                            .formatIpAddress(dhcpInfo.gateway);
                    String local = Formatter
                            .formatIpAddress(dhcpInfo.ipAddress);
                    if (dhcpInfo != null && isValidIp(gateway)
                            && isValidIp(local)) {
                        try {
                            InetAddress addr = InetAddress.getByName(gateway);
                            if (addr.isReachable(100)) {
                                if (Debug.debugEnabled) {
                                    Log.d("Larkspur",
                                            (new StringBuilder())
                                                    .append("Receive wifi state result. dpci is valid, gateway:")
                                                    .append(gateway)
                                                    .append(",local:")
                                                    .append(local).toString());
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean isValidIp(String ip) {
        return ip != null && !ip.equals("0.0.0.0");
    }
}
