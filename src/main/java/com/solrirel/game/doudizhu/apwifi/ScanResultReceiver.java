/*
 * Updates the controller's server list from each scan result broadcast. Hotspots whose SSID has
 * the game prefix are added, known ones are refreshed, and ones not seen in this scan are dropped.
 * Each change is queued on the hotspot screen as it happens.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.solrirel.game.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ScanResultReceiver extends BroadcastReceiver {

    final ApGameController outer;

    ScanResultReceiver(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ScanResult> scanResults = outer.wifiManager.getScanResults();
        if (scanResults != null) {
            // Every known server is marked out of range first. The loop below marks the ones seen
            // in this scan again, so whatever stays unmarked has gone.
            for (Iterator iterator = outer.servers.values().iterator(); iterator.hasNext(); ((WifiGameInfo) iterator.next()).inRange = false)
            {
            }
            for (Iterator iterator = scanResults.iterator(); iterator.hasNext(); ) {
                ScanResult scanResult = (ScanResult) iterator.next();
                if (outer.servers.containsKey(scanResult.SSID)) {
                    WifiGameInfo old_info = (WifiGameInfo) outer.servers.get(scanResult.SSID);
                    old_info.inRange = true;
                    // A known SSID that now reports a different BSSID keeps its entry but takes
                    // the new BSSID, because the join compares both values.
                    if (!old_info.bssid.equals(scanResult.BSSID)) {
                        if (Debug.debugEnabled)
                            Log.d("JuneGame", (new StringBuilder()).append("Ap bssid changed. old:").append(old_info.bssid).append(" new:").append(scanResult.BSSID).toString());
                        old_info.bssid = scanResult.BSSID;
                        outer.apScreen.queueUpdate(old_info);
                    }
                } else {
                    // Only SSIDs with at least three underscore-separated parts, the first being
                    // "June", count as games, and the second part becomes the label. For example,
                    // "June_Table_1" gives the label "Table", while "June_Table" or "Home_Net_5"
                    // are skipped.
                    String aps[] = scanResult.SSID.split("_");
                    if (aps.length >= 3 && aps[0].equals("June")) {
                        WifiGameInfo new_info = new WifiGameInfo();
                        new_info.inRange = true;
                        new_info.label = aps[1];
                        new_info.bssid = scanResult.BSSID;
                        new_info.ssid = scanResult.SSID;
                        if (Debug.debugEnabled) Log.d("JuneGame", (new StringBuilder()).append("Ap, bssid:").append(scanResult.SSID).append(" is a new server").toString());
                        outer.servers.put(scanResult.SSID, new_info);
                        outer.apScreen.queueUpdate(new_info);
                    }
                }
            }

            // Removal is done in a second pass, because removing entries from the HashMap while
            // iterating its values would throw ConcurrentModificationException.
            ArrayList list = new ArrayList();
            for (Iterator iterator = outer.servers.values().iterator(); iterator.hasNext(); ) {
                WifiGameInfo disconnected_info = (WifiGameInfo) iterator.next();
                if (!disconnected_info.inRange) {
                    if (Debug.debugEnabled)
                        Log.d("JuneGame", (new StringBuilder()).append("Ap, bssid:").append(disconnected_info.bssid).append(" is offline").toString());
                    // An offline server is still queued as an update so the screen can show that
                    // it has gone before the entry is removed.
                    outer.apScreen.queueUpdate(disconnected_info);
                    list.add(disconnected_info.ssid);
                }
            }

            String staleSsid;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); outer.servers.remove(staleSsid)) {
                staleSsid = (String) iterator.next();
            }
        }
    }
}
