package com.solrirel.game.doudizhu.activities.game;

import static com.solrirel.game.doudizhu.activities.game.AppDriver.await;
import static com.solrirel.game.doudizhu.activities.game.AppDriver.dialog;
import static com.solrirel.game.doudizhu.activities.game.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.multiplayer.session.ApHostGameManager;
import com.solrirel.game.doudizhu.apwifi.ApGameController;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.ButtonId;
import com.solrirel.game.doudizhu.core.ButtonListener;
import com.solrirel.game.doudizhu.core.PlayerSource;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.net.client.ConnectTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// Hotspot games: the lobby lists the game's hotspots that the device scans; join one and play, create one and play.
// Robolectric's WifiManager is the device: the test sets what it reports, the game traffic runs on loopback.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class HotspotGameTest {
    private AppDriver app;
    private com.solrirel.game.doudizhu.core.GameController hostTable;
    private ApHostGameManager host;
    private WifiLanGameTest.Peer bob;
    private volatile boolean bobPlays;
    private volatile boolean bobGone;

    @After
    public void close() throws Exception {
        bobGone = true;
        if (bob != null)
            bob.close();
        if (bobsScreen.isAlive())
            bobsScreen.join(5000);
        if (host != null) {
            host.stop();
            ((Thread) ReflectionHelpers.getField(host, "workerThread")).join(5000);
        }
        if (app != null)
            app.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLobbyListsTheGamesHotspotsFromTheScansAndLeavingRestoresWifi() throws Exception {
        app = new AppDriver();
        app.activity.getSharedPreferences("game", 0).edit().putBoolean("choose_multi_info", true)
                .putString("player_name", "Alice").commit();
        wifi().setWifiEnabled(false);
        scanned("June_Bob_1a2b", "HomeNet", "Larkspur_Carol_9f9f");
        enterLobby();

        LinearLayout list = (LinearLayout) app.activity.findViewById(R.id.ap_game_game_list);
        passing(() -> list.getChildCount() == 1);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals("Alice", ((TextView) app.activity.findViewById(R.id.ap_game_user_area)
                .findViewById(R.id.online_user_name)).getText().toString());
        assertEquals("scanning needs the WiFi on", WifiManager.WIFI_STATE_ENABLED, wifi().getWifiState());
        // what the window shows: target/hotspot-lobby.png
        View window = app.activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/hotspot-lobby.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Bob's hotspot gone from the next scan, his card goes
        scanned("HomeNet");
        passing(() -> list.getChildCount() == 0);

        app.tap(R.id.ap_game_bluetooth);
        assertNotNull(dialog().findViewById(R.id.share_chooser_direct));
        dialog().dismiss();

        app.tap(R.id.ap_game_exit);
        assertEquals(GameScreen.CHOOSE_GAME, app.screens().state);
        passing(() -> wifi().getWifiState() == WifiManager.WIFI_STATE_DISABLED);
    }

    @Test
    public void joiningAListedHotspotPlaysARoundAtItsHostOnTheGatewayThenLeavingRestoresWifi() throws Exception {
        app = new AppDriver();
        // sound effects off: the two devices here would share one sound player
        SharedPreferences prefs = app.activity.getSharedPreferences("game", 0);
        prefs.edit().putBoolean("choose_multi_info", true).putInt("cardspeed", 0).putBoolean("cardmusic", false)
                .putString("player_name", "Bob").commit();
        wifi().setWifiEnabled(false);
        app.setWifiConnected(false);
        // the other device: Bob hosts a hotspot game; his buttons add two computer players and take one away
        Context context = app.activity.getApplicationContext();
        hostTable = new com.solrirel.game.doudizhu.core.GameController(context);
        ApGameController bobsLobby = new ApGameController(context, hostTable);
        // Bob's lobby follows the screens of Bob's device, not this one's
        List<?> screenListeners = ReflectionHelpers.getField(app.screens(), "listeners");
        screenListeners.remove(screenListeners.size() - 1);
        host = new ApHostGameManager(context, hostTable, bobsLobby);
        host.start();
        bobsScreen.start();
        hostTable.getButtonListener().onButtonPressed(ButtonId.BTN_ADD_ANDROID);
        hostTable.getButtonListener().onButtonPressed(ButtonId.BTN_ADD_ANDROID);
        await(() -> names(hostTable).equals("Bob 电脑 电脑"));
        hostTable.getButtonListener().onButtonPressed(ButtonId.BTN_REMOVE_ANDROID);
        await(() -> names(hostTable).equals("Bob 电脑"));
        bobPlays = true;

        prefs.edit().putString("player_name", "Alice").commit();
        scanned("June_Bob_1a2b");
        enterLobby();
        LinearLayout list = (LinearLayout) app.activity.findViewById(R.id.ap_game_game_list);
        passing(() -> list.getChildCount() == 1);
        app.tap(list.getChildAt(0).findViewById(R.id.ap_game_btn_join_game));
        assertTrue("waiting for the hotspot", dialog().isShowing());
        // the device joins the network asked for; Bob's hotspot hands out the addresses (here this machine's)
        passing(() -> shadowOf(wifi()).getLastEnabledNetwork() != null);
        int network = shadowOf(wifi()).getLastEnabledNetwork().first;
        assertEquals("\"June_Bob_1a2b\"", wifi().getConfiguredNetworks().stream()
                .filter(c -> c.networkId == network).findFirst().get().SSID);
        connectedTo("June_Bob_1a2b", "02:00:00:00:00:00", 0);
        for (int i = 0; i < 30; i++)
            tick();
        assertFalse("no address from the hotspot yet: still joining", app.screens().gameRunning);
        connectedTo("June_Bob_1a2b", "02:00:00:00:00:00", 0x0100007f);
        passing(() -> app.screens().gameRunning && app.screens().state == GameScreen.GAMING);
        com.solrirel.game.doudizhu.core.GameController table = app.screens().session;
        await(() -> names(table).equals("Alice 电脑 Bob") || names(table).equals("Alice Bob 电脑"));

        playRound(table, () -> {});

        table.getButtonListener().onButtonPressed(ButtonId.BTN_EXIT_GAME);
        AppDriver.idle();
        tap(dialog(), R.id.confirmbg);
        passing(() -> !app.screens().gameRunning && app.screens().state == GameScreen.AP_MULTI_GAME);
        await(() -> names(hostTable).equals("Bob 电脑"));
        app.tap(R.id.ap_game_exit);
        passing(() -> wifi().getWifiState() == WifiManager.WIFI_STATE_DISABLED);
    }

    @Test
    public void creatingIsRefusedHereThenAHotspotThatCameUpOpensATableBobJoinsAtTheGatewayWithARobotForARound()
            throws Exception {
        app = new AppDriver();
        app.activity.getSharedPreferences("game", 0).edit().putBoolean("choose_multi_info", true).putInt("cardspeed", 0)
                .putBoolean("cardmusic", false).putString("player_name", "Alice").commit();
        connectedTo("June_Alice_1a2b", "02:00:00:00:00:00", 0x0100007f);
        enterLobby();
        // this device (Robolectric's Android 15) has no setWifiApEnabled: no hotspot, no room
        app.tap(R.id.ap_game_btn_create_game);
        Dialog refused = dialog();
        assertEquals(app.activity.getString(R.string.ap_create_fail), message(refused));
        tap(refused, R.id.ok);
        assertFalse(refused.isShowing());
        assertEquals(GameScreen.AP_MULTI_GAME, app.screens().state);

        // a device whose hotspot came up, as WifiTaskListener reports it: the table opens on 15673
        ReflectionHelpers.callInstanceMethod(app.screens().apController, "onApEnabled", ClassParameter.from(boolean.class, true));
        passing(() -> app.screens().gameRunning && app.screens().state == GameScreen.GAMING);
        com.solrirel.game.doudizhu.core.GameController table = app.screens().session;
        bob = new WifiLanGameTest.Peer(app.activity);
        ConnectTarget gateway = new ConnectTarget();
        gateway.host = Formatter.formatIpAddress(wifi().getDhcpInfo().gateway);
        gateway.port = 15673;
        bob.join(gateway);
        passing(() -> names(table).equals("Alice Bob"));
        table.getButtonListener().onButtonPressed(ButtonId.BTN_ADD_ANDROID);
        passing(() -> names(table).matches("Alice (Bob 电脑|电脑 Bob)"));
        playRound(table, bob::step);

        table.getButtonListener().onButtonPressed(ButtonId.BTN_EXIT_GAME);
        AppDriver.idle();
        tap(dialog(), R.id.confirmbg);
        passing(() -> !app.screens().gameRunning && app.screens().state == GameScreen.AP_MULTI_GAME);
        ((Thread) ReflectionHelpers.getField(ReflectionHelpers.getField(app.screens(), "apHostPanel"), "workerThread")).join(5000);
    }

    @Test
    public void aFailedJoinShowsItsMessage() {
        app = new AppDriver();
        app.activity.getSharedPreferences("game", 0).edit().putBoolean("choose_multi_info", true).commit();
        app.setWifiConnected(false);
        scanned("June_Bob_1a2b");
        enterLobby();
        // the device takes no new network
        shadowOf(wifi()).setAddNetworkFailure();
        LinearLayout list = (LinearLayout) app.activity.findViewById(R.id.ap_game_game_list);
        passing(() -> list.getChildCount() == 1);
        app.tap(list.getChildAt(0));
        passing(() -> app.activity.getString(R.string.ap_connect_fail).equals(message(dialog())));
        tap(dialog(), R.id.ok);
        assertEquals(GameScreen.AP_MULTI_GAME, app.screens().state);
    }

    // the text of a message box, null for another dialog (the waiting one)
    private static String message(Dialog dialog) {
        TextView text = (TextView) dialog.findViewById(R.id.msg);
        return text == null ? null : text.getText().toString();
    }

    // Bob's device: its render thread takes in the table's news, Bob answers his turns
    private final Thread bobsScreen = new Thread(() -> {
        while (!bobGone) {
            hostTable.checkRefresh();
            if (bobPlays)
                play(hostTable, "Bob");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    });

    // the names at a table, the device's own first
    private static String names(com.solrirel.game.doudizhu.core.GameController table) {
        PlayerSource seats = table.getPlayerSource();
        String names = seats.getHost().name;
        for (PlayerInfo seat : new PlayerInfo[] {seats.getPlayer1(), seats.getPlayer2()})
            if (seat != null)
                names += " " + seat.name;
        return names;
    }

    private final java.util.Map<String, Object> answered = new java.util.concurrent.ConcurrentHashMap<>();

    // Alice plays the round to its end, the others at each step of the clock: one hand is empty, the scores add up
    private void playRound(com.solrirel.game.doudizhu.core.GameController table, Runnable others) {
        long end = System.currentTimeMillis() + 120000;
        while (table.getRoundState().getPhase() != RoundPhase.GAME_END) {
            assertTrue("the round did not end", System.currentTimeMillis() < end);
            play(table, "Alice");
            others.run();
            tick();
        }
        PlayerSource seats = table.getPlayerSource();
        long sum = 0;
        int emptyHands = 0;
        for (PlayerInfo seat : new PlayerInfo[] {seats.getHost(), seats.getPlayer1(), seats.getPlayer2()}) {
            sum += seat.scoreChange;
            if (seat.remainingCards == 0)
                emptyHands++;
        }
        assertEquals(1, emptyHands);
        assertEquals(0, sum);
    }

    // a player's answer to the table, once a turn: a turn is new once cards were played or the land was robbed
    private void play(com.solrirel.game.doudizhu.core.GameController table, String who) {
        PlayerInfo me = table.getPlayerSource().getHost();
        GameState state = me.state;
        Object turn = state + " " + System.identityHashCode(table.getRoundState().getTableCards()) + " "
                + table.getScoreMultiple().getMultiple();
        if (turn.equals(answered.get(who)))
            return;
        answered.put(who, turn);
        ButtonListener buttons = table.getButtonListener();
        if (state == GameState.BEFORE_READY) {
            buttons.onButtonPressed(ButtonId.BTN_READY);
        } else if (state == GameState.DISTRIBUTING_CARDS && table == hostTable) {
            table.getActionListener().clear(); // the end of the deal on Bob's screen
        } else if (state == GameState.NEED_JIAO_SCORE) {
            buttons.onButtonPressed(ButtonId.BTN_JDZ);
        } else if (state == GameState.NEED_LAND_SCORE) {
            buttons.onButtonPressed(ButtonId.BTN_QDZ);
        } else if (state == GameState.NEED_SEND_OUT_CARDS || state == GameState.DIZHU_NEED_SEND_FIRST_CARDS
                || state == GameState.NEED_RESPONSE_CARDS) {
            if (table == hostTable) {
                // no hand drawn for Bob here: he sends the hint as it is (none: the hint passes)
                byte[] cards = table.getActionListener().getCards();
                if (cards != null && cards.length > 0)
                    table.getActionListener().setCards(cards);
            } else {
                // the hint stands the cards out, send plays them; with no answer the hint passes by itself
                buttons.onButtonPressed(ButtonId.BTN_CUE);
                if (table.getCardSelector().hasStandOutCards())
                    buttons.onButtonPressed(ButtonId.BTN_SEND_CARD);
            }
        } else {
            answered.remove(who);
        }
    }

    private void enterLobby() {
        app.tap(R.id.start_screen_star_game);
        app.tap(R.id.choose_game_btn_multi_play);
        tap(dialog(), R.id.exit);
        assertEquals(GameScreen.AP_MULTI_GAME, app.screens().state);
    }

    // the device on the hotspot's network: its gateway (once handed out) and its own address are this machine's loopback
    private void connectedTo(String ssid, String bssid, int gateway) {
        app.setWifiConnected(true);
        WifiInfo info = wifi().getConnectionInfo();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        DhcpInfo dhcp = wifi().getDhcpInfo();
        dhcp.gateway = gateway;
        shadowOf(wifi()).setDhcpInfo(dhcp);
    }

    // the device's time goes on with the clock (the lobby scans every 4 s, a joined game beats every 5 s)
    // until the condition holds, a minute at most
    private static void passing(BooleanSupplier condition) {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++)
            tick();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void tick() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private WifiManager wifi() {
        return (WifiManager) app.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    // what the device's next scans find
    private void scanned(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < ssids.length; i++) {
            ScanResult result = new ScanResult();
            result.SSID = ssids[i];
            result.BSSID = "02:00:00:00:00:0" + i;
            results.add(result);
        }
        shadowOf(wifi()).setScanResults(results);
    }
}
