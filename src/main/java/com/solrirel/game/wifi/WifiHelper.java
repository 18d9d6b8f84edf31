package com.solrirel.game.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.solrirel.game.doudizhu.activities.UserIdentity;

import java.lang.reflect.Method;

// the hotspot (ap) of the device, through the hidden methods of WifiManager
public class WifiHelper {

    private static Method isWifiApEnabled;
    private static Method setWifiApEnabled;
    private static Method getWifiApConfiguration;

    static {
        try {
            isWifiApEnabled = WifiManager.class.getMethod("isWifiApEnabled");
            setWifiApEnabled = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            getWifiApConfiguration = WifiManager.class.getMethod("getWifiApConfiguration");
        } catch (Exception e) {
            // the device has no such methods: the ap is not supported
        }
    }

    private Context context;
    private WifiManager wifiManager;

    public WifiHelper(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isApSupported() {
        return isWifiApEnabled != null && setWifiApEnabled != null && getWifiApConfiguration != null;
    }

    public boolean isApEnabled() {
        try {
            return (Boolean) isWifiApEnabled.invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    public String getApSsid() {
        try {
            WifiConfiguration config = (WifiConfiguration) getWifiApConfiguration.invoke(wifiManager);
            return config == null ? null : config.SSID;
        } catch (Exception e) {
            return null;
        }
    }

    // an open ap named June_<player name>_<id>, the form the game's scan looks for
    public boolean setApEnabled(boolean enabled) {
        WifiConfiguration config = null;
        if (enabled) {
            config = new WifiConfiguration();
            config.SSID = "June_" + UserIdentity.getPlayerName(context) + "_"
                    + UserIdentity.getOrCreateUserId(context).substring(0, 4);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        try {
            return (Boolean) setWifiApEnabled.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            return false;
        }
    }
}
