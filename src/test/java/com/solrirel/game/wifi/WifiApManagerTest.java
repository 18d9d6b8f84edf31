package com.solrirel.game.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

// The wifi tasks the hotspot lobby runs: each ends in one report to the listener, a changing one on the
// main thread after the device has changed (Robolectric's WifiManager is the device).
@RunWith(RobolectricTestRunner.class)
public class WifiApManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final List<String> reports = new ArrayList<>();
    private final WifiApManager manager = new WifiApManager(context);

    {
        manager.setListener((type, success) -> reports.add(type + " " + success));
    }

    @Test
    public void wifiTurnedOnForTheLobbyIsTurnedOffAgainAndAWifiThatWasOnStaysOn() {
        wifi.setWifiEnabled(false);
        manager.rememberWifiState();
        manager.enableDeviceWifi();
        assertTrue(manager.isTaskRunning());
        reported("TASK_ENABLE_DEVICE_WIFI true");
        assertFalse(manager.isTaskRunning());
        assertEquals(WifiManager.WIFI_STATE_ENABLED, wifi.getWifiState());
        manager.restoreWifiState();
        reported("TASK_RESTORE_WIFI_STATE true");
        assertEquals(WifiManager.WIFI_STATE_DISABLED, wifi.getWifiState());

        // on before, on already: nothing to do, reported at once; turned off meanwhile: turned on again
        wifi.setWifiEnabled(true);
        manager.rememberWifiState();
        manager.enableDeviceWifi();
        assertEquals("TASK_ENABLE_DEVICE_WIFI true", last());
        manager.restoreWifiState();
        assertEquals("TASK_RESTORE_WIFI_STATE true", last());
        wifi.setWifiEnabled(false);
        manager.restoreWifiState();
        reported("TASK_RESTORE_WIFI_STATE true");
        assertEquals(WifiManager.WIFI_STATE_ENABLED, wifi.getWifiState());
    }

    @Test
    public void aDeviceWithoutTheHotspotCallsRefusesToEnableIt() {
        assertFalse("Android 15 has no setWifiApEnabled", WifiHelper.isApSupported());
        assertTrue("finished at once", manager.enableApWifi());
        assertEquals("TASK_ENABLE_AP_WIFI false", last());
        assertFalse(manager.isTaskRunning());
    }

    @Test
    public void joiningEndsWhenTheDeviceIsOnThatNetworkWithAnAddressOrWhenItTakesNoNetwork() {
        wifi.setWifiEnabled(true);
        assertFalse("under way", manager.joinNetwork("June_Bob_1a2b", "02:00:00:00:00:01"));
        assertTrue(manager.isTaskRunning());
        // the device is on the network asked for, but without an address yet: still joining
        connectedTo("June_Bob_1a2b", "02:00:00:00:00:01", 0);
        settle();
        assertTrue(reports.isEmpty());
        connectedTo("June_Bob_1a2b", "02:00:00:00:00:01", 0x0100007f);
        reported("TASK_JOIN_WIFI true");
        assertEquals("\"June_Bob_1a2b\"", wifi.getConfiguredNetworks().get(0).SSID);
        // already there: reported at once
        assertTrue(manager.joinNetwork("June_Bob_1a2b", "02:00:00:00:00:01"));
        assertEquals("TASK_JOIN_WIFI true", last());

        shadowOf(wifi).setAddNetworkFailure();
        assertFalse(manager.joinNetwork("June_Carol_9f9f", "02:00:00:00:00:02"));
        reported("TASK_JOIN_WIFI false");
        assertFalse(manager.isTaskRunning());
    }

    private void connectedTo(String ssid, String bssid, int gateway) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.netmask = 0x000000ff;
        dhcp.gateway = gateway;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    private String last() {
        return reports.isEmpty() ? null : reports.get(reports.size() - 1);
    }

    // the task polls the device every half second from its own thread, and reports on the main thread
    private void settle() {
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void reported(String report) {
        int before = reports.size();
        for (int i = 0; i < 100 && reports.size() == before; i++)
            settle();
        assertEquals(before + 1, reports.size());
        assertEquals(report, last());
    }
}
