package com.solrirel.game.doudizhu.activities.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

// Starts StartActivity as Android does and taps through it as a user would.
// Tests using it need @Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class).
class AppDriver {
    final ActivityController<StartActivity> controller;
    final StartActivity activity;

    AppDriver() {
        // tracks minutes long, as a device's (a short one would loop without end on the music thread)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
        // the assets load in the background, the menu sounds once the welcome music is in
        await(() -> GameScreenManager.getInstance().getGameScreen() != null);
        await(() -> GameController.getInstance().music.ready);
    }

    // the app closed and started again: what it saved is all that is left
    AppDriver restart() {
        close();
        return new AppDriver();
    }

    // back out to the start screen (the lobbies stop their network there), then close
    void close() {
        for (int i = 0; i < 10 && !screens().gameRunning && screens().handleBack(); i++)
            idle();
        controller.pause().stop().destroy();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    void tap(View view) {
        assertTrue(view + " shown", view.isShown());
        view.performClick();
        idle();
    }

    void tap(int id) {
        tap(activity.findViewById(id));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog dialog, int id) {
        assertTrue("dialog shown", dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    GameScreenManager screens() {
        return GameScreenManager.getInstance();
    }

    // WiFi as the device has it; a connected network is this machine's loopback
    void setWifiConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.netmask = 0x000000ff;
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    // single player: you against two robots
    void startSinglePlayer() {
        tap(com.solrirel.game.doudizhu.R.id.start_screen_star_game);
        tap(com.solrirel.game.doudizhu.R.id.choose_game_btn_single_play);
        await(() -> screens().gameRunning && screens().state == GameScreen.GAMING);
    }
}
