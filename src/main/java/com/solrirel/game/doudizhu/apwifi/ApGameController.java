/*
 * Drives the Wi-Fi hotspot multiplayer flow: hosting by enabling the access point, joining a game
 * found by scanning, and reporting failures. Small helper classes keep a reference back to this
 * controller and read and write its package-private fields. ScreenChangeListener starts and stops
 * scanning, and ScanResultReceiver fills servers. WifiApManager runs one Wi-Fi task at a time, so
 * a request made while a task runs is stored in pendingWifiTask, and WifiTaskListener starts it
 * when that task finishes. Errors that arrive while the screen is busy are parked in pendingError,
 * pendingFailure or apEnableFailed until the GAMING screen is entered.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.wifi.WifiApManager;
import com.solrirel.game.wifi.WifiTaskCallback;
import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.ProportionUtil;
import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.game.StartActivity;
import com.solrirel.game.doudizhu.activities.game.basicscreens.ApGameScreen;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.common.ResultPanel;
import com.solrirel.game.doudizhu.client.GameEventListener;
import com.solrirel.game.doudizhu.client.MessageListener;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.broadcast.SeatListener;
import com.solrirel.game.doudizhu.message.BidInfo;

import java.util.HashMap;

public class ApGameController {

    private GameScreenListener gameListener = new GameScreenListener(this);
    private ApStatusCallback statusCallback = new ApStatusCallback(this);
    private PlayerListener playerListener = new PlayerListener(this);
    GameController gameData;
    WifiScanHandler handler;
    boolean inApGame;
    WifiManager wifiManager;
    Context context;
    WifiApManager wifiTaskRunner;
    boolean scanning;
    boolean apMode;
    /**
     * Known hotspot games, keyed by SSID with WifiGameInfo values; ScanResultReceiver adds,
     * refreshes and removes entries, and entering the hotspot screen from CHOOSE_GAME clears it.
     */
    HashMap servers = new HashMap();
    private ScanResultReceiver scanReceiver;
    private WifiStateReceiver stateReceiver;

    Dialog apDialog;
    BidInfo pendingError;
    /**
     * Set when the connection drops while the screen is busy or not GAMING; shown on the next move
     * from AP_MULTI_GAME to GAMING.
     */
    boolean pendingFailure;
    boolean enablingAp;
    Dialog joinDialog;
    WifiTaskCallback apTaskListener = new WifiTaskListener(this);
    /**
     * Request waiting for the running Wi-Fi task to finish; WifiTaskListener sets it back to null
     * once it starts it or gets a result for it.
     */
    WifiPendingTask pendingWifiTask;
    GameScreenManager screenManager;
    boolean apEnableFailed;
    /**
     * Last screen passed to ScreenChangeListener.onLeft; the deferred-error runnables read it to
     * decide whether to show a message now or store it.
     */
    GameScreen screenState;
    WifiGameInfo joinTarget;
    boolean joiningWifi;
    ApGameScreen apScreen;
    ResultPanel playerView = new ResultPanel();

    /**
     * The scan handler is created here, so its messages and every posted runnable run on the
     * looper of the thread that builds this controller. The screen listener is registered here as
     * well, which makes ScreenChangeListener the only thing that keeps screenState up to date.
     */
    public ApGameController(Context ctx, GameController game) {
        context = ctx;
        gameData = game;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        scanReceiver = new ScanResultReceiver(this);
        stateReceiver = new WifiStateReceiver(this);
        handler = new WifiScanHandler(this);
        wifiTaskRunner = new WifiApManager(context);
        UserImageManager.init(context);
        screenManager = GameScreenManager.getInstance();
        screenManager.addListener(new ScreenChangeListener(this));
    }

    /**
     * Both methods act only while apMode is set, so calling them from lifecycle callbacks outside
     * the hotspot screen does nothing.
     */
    public void pauseScanning() {
        if(apMode && scanning) {
            stopScanning();
        }
    }

    public void resumeScanning() {
        if(apMode && !scanning )
        {
            startScanning();
        }
    }

    public void setApScreen(ApGameScreen screen) {
        apScreen = screen;
    }

    public void createApGame() {
        ProportionUtil.noOp();
        if (Debug.debugEnabled) Log.d("JuneGame", "createApGame -- in");
        // enablingAp must be set before the task can finish: WifiTaskListener reports an AP result
        // only while this flag is true, and dismissing the loading dialog clears it.
        enablingAp = true;
        // the dialog is skipped only when the AP could be enabled right away
        boolean showDialog = true;
        if (wifiTaskRunner.isTaskRunning()) {
            if (Debug.debugEnabled) Log.d("JuneGame", "createApGame, task is running, pending...");
            // A later request replaces an earlier pending one, since pendingWifiTask holds one
            // value.
            pendingWifiTask = WifiPendingTask.ENABLE_AP_WIFI;
        } else {
            if (Debug.debugEnabled) Log.d("JuneGame", "createApGame, enableApWifi");
            if (wifiTaskRunner.enableApWifi()) {
                showDialog = false;
            }
        }
        if (showDialog) {
            showEnableDialog();
        }
    }

    /**
     * On success the host game screen is shown directly. On failure the loading dialog is
     * dismissed first; its dismiss listener then clears apDialog and enablingAp before the error
     * box appears.
     */
    void onApEnabled(boolean result) {
        if (Debug.debugEnabled) Log.d("JuneGame", "ApStatusListener, Enable ap, result is :" + result);
        if (result) {
            if (Debug.debugEnabled) Log.d("JuneGame", "ApStatusListener, go to game screen");
            screenManager.showApHostGame();
        } else {
            if (apDialog != null) {
                apDialog.dismiss();
            }
            showApMessage(R.string.ap_create_fail);
        }
    }

    void onWifiJoined(boolean result) {
        if (Debug.debugEnabled) Log.d("JuneGame", "ApStatusListener, Join wifi, result is :" + result);
        if (Debug.debugEnabled) Log.d("JuneGame", "ApStatusListener, go to game screen");
        String ipAddress = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
        ConnectTarget connectTarget = new ConnectTarget();
        connectTarget.local = false;
        connectTarget.host = ipAddress;
        connectTarget.port = 15673;
        screenManager.showApJoinGame(connectTarget);
    }

    /**
     * Confirms that the current connection is the chosen game. Android may return the SSID wrapped
     * in double quotes, so they are stripped first. Both SSID and BSSID are then compared ignoring
     * case. The result is false when there is no join target, no connection info, or a null SSID
     * or BSSID.
     */
    final boolean isConnectedToAp() {
        boolean connected = false;
        if (joinTarget != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                String bssid = wifiInfo.getBSSID();
                if (ssid != null && bssid != null) {
                    ssid = ssid.replace("\"", "");
                    if (joinTarget.bssid.equalsIgnoreCase(bssid)
                            && joinTarget.ssid.equalsIgnoreCase(ssid)) {
                        connected = true;
                    }
                }
            }
        }
        return connected;
    }

    public void joinApGame(WifiGameInfo target) {
        ProportionUtil.noOp();
        if (Debug.debugEnabled) Log.d("JuneGame", "joinApGame -- in");
        // the dialog is skipped only when joining could start right away
        boolean showDialog = true;
        // The target and the joiningWifi flag are stored first, because WifiTaskListener needs
        // both when the task finishes or when a pending join is started later.
        joinTarget = target;
        joiningWifi = true;
        if (wifiTaskRunner.isTaskRunning()) {
            if (Debug.debugEnabled) Log.d("JuneGame", "joinApGame, task is running, pending...");
            pendingWifiTask = WifiPendingTask.JOIN_WIFI;
        } else {
            if (Debug.debugEnabled) Log.d("JuneGame", "joinApGame, join network");
            if (wifiTaskRunner.joinNetwork(target.ssid, target.bssid)) {
                showDialog = false;
            }
        }
        if (showDialog) {
            showJoinDialog();
        }
    }

    /**
     * Any previous dialog is dismissed before a new one is made. That dismissal runs
     * JoinDialogDismissListener, which clears joinTarget and joiningWifi after joinApGame has set
     * them.
     */
    private void showJoinDialog() {
        if (joinDialog != null) {
            joinDialog.dismiss();
        }
        joinDialog = new GameDialog(context, R.style.Dialog, false);
        joinDialog.setOnDismissListener(new JoinDialogDismissListener(this));
        joinDialog.setContentView(R.layout.message_box_ap_join_game);
        joinDialog.show();
    }

    private void showEnableDialog() {
        // The older dialog is dismissed first; EnableDialogDismissListener ignores dismissals of
        // dialogs that are no longer apDialog, so the new dialog's state stays intact.
        if (apDialog != null) {
            apDialog.dismiss();
        }
        apDialog = new GameDialog(context, R.style.Dialog, false);
        apDialog.setOnDismissListener(new EnableDialogDismissListener(this));
        apDialog.setContentView(R.layout.message_box_ap_loading_game);
        apDialog.show();
    }

    /**
     * Shows an error box with the given string on the controller's context; the OK button plays a
     * sound and closes it.
     */
    void showApMessage(int resid) {
        Dialog dialog = new GameDialog(context, R.style.Dialog_Alert, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ap_game_failed_new);
        ((TextView) dialog.findViewById(R.id.msg)).setText(resid);
        View button = dialog.findViewById(R.id.ok);
        button.setOnClickListener(new ErrorDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The scanning flag makes start and stop idempotent, so each receiver is registered once.
     * Android throws if an unregistered receiver is unregistered, which stopScanning avoids
     * through the same flag. Message 1 is the rescan tick that WifiScanHandler repeats every 4000
     * ms.
     */
    final void startScanning() {
        if (!scanning) {
            scanning = true;
            wifiManager.startScan();
            handler.sendEmptyMessageDelayed(1, 4000L);
            context.registerReceiver(scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
            IntentFilter filter = new IntentFilter("android.net.wifi.STATE_CHANGE");
            context.registerReceiver(stateReceiver, filter);
        }
    }

    final void stopScanning() {
        if (scanning) {
            scanning = false;
            // Removing the queued tick stops the rescan loop right away, rather than on the next
            // handler check.
            handler.removeMessages(1);
            context.unregisterReceiver(scanReceiver);
            context.unregisterReceiver(stateReceiver);
        }
    }

    public SeatListener getStatusCallback() {
        return statusCallback;
    }

    public MessageListener getPlayerListener() {
        return playerListener;
    }

    public GameEventListener getGameListener() {
        return gameListener;
    }

    /**
     * Maps the state of a rejected join to a message: 4 is offline, 3 is preparing and 2 is
     * playing. Any other value shows nothing, and state 1 never arrives here because
     * PlayerListener filters it out.
     */
    void showPlayerError(BidInfo info) {
        if (info.state == 4) {
            postErrorMessage(R.string.player_room_offline);
        } else if (info.state == 3) {
            postErrorMessage(R.string.player_room_preparing);
        } else if (info.state == 2) {
            postErrorMessage(R.string.player_room_playing);
        }
    }

    /**
     * The dialog is posted, not shown directly, so callers on other threads still end up on the
     * handler's thread.
     */
    void postErrorMessage(int resid) {
        handler.post(new ShowErrorRunnable(this, resid));
    }

    /**
     * Builds the same error box as showApMessage, but on the given activity rather than the stored
     * context; ShowErrorRunnable passes the activity currently in front.
     */
    final void showMessageDialog(StartActivity activity, int resid) {
        Dialog dialog = new GameDialog(activity, R.style.Dialog_Alert, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ap_game_failed_new);
        ((TextView) dialog.findViewById(R.id.msg)).setText(resid);
        View button = dialog.findViewById(R.id.ok);
        button.setOnClickListener(new MessageDialogClickListener(this, dialog));
        dialog.show();
    }
}
