package com.solrirel.game.doudizhu.activities.game;

import static com.solrirel.game.doudizhu.activities.game.AppDriver.dialog;
import static com.solrirel.game.doudizhu.activities.game.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.broadcast.BroadcastManager;
import com.solrirel.game.doudizhu.broadcast.Player;
import com.solrirel.game.doudizhu.broadcast.PlayerDataSender;
import com.solrirel.game.doudizhu.client.AndroidClient;
import com.solrirel.game.doudizhu.client.EmptyRoomListener;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.engine.DoudizhuTable;
import com.solrirel.game.doudizhu.message.GameResult;
import com.solrirel.game.doudizhu.message.PlayRecord;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.net.GameService;
import com.solrirel.game.net.SocketServerConnector;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.LocalClientConnector;
import com.solrirel.game.net.client.SocketClientConnector;
import com.solrirel.game.wifi.peer.PeerMonitorListener;
import com.solrirel.game.wifi.peer.WifiPeerMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// WiFi LAN games on loopback: the app (Alice) and a second player, Bob, made of the game's own network classes:
// BroadcastManager for the lobby, PlayerClient/GameClient over SocketClientConnector for a table, GameService
// over SocketServerConnector when he hosts. Saves target/wifi-lobby.png (the lobby with Bob's table).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class WifiLanGameTest {
    private AppDriver app;
    private Peer bob;
    private TableByTouch touch;
    private GameController table;

    @After
    public void close() throws Exception {
        try {
            if (app != null && app.screens().gameRunning)
                leaveTable();
        } finally {
            if (bob != null)
                bob.close();
            if (app != null)
                app.close();
        }
    }

    @Test
    public void aliceHostsBobFindsAndJoinsTheyChatAndPlayARoundWithARobot() throws Exception {
        enterLobby();
        bob = new Peer(app.activity);
        String alice = app.activity.getSharedPreferences("game", 0).getString("user_uuid", null);
        touch.waitFor(() -> lobby("userViews").containsKey(bob.id()) && bob.players.containsKey(alice));
        assertEquals("Bob", ((TextView) lobby("userViews").get(bob.id()).findViewById(R.id.online_user_name)).getText().toString());

        // lobby chat: Bob's line shows above his avatar for 5 s; Alice's text and emoji reach Bob, the history lists all
        bob.lobby.getChatCallback().sendMessage("hi all", -1);
        touch.waitFor(() -> tip("hi all") != null);
        PopupWindow bubble = tip("hi all");
        touch.idle(5100);
        assertFalse(bubble.isShowing());
        app.tap(R.id.multi_game_send);
        View talk = latestPopup().getContentView();
        ((EditText) talk.findViewById(R.id.friend_list_send_text)).setText("hello");
        talk.findViewById(R.id.friend_list_send_btn).performClick();
        touch.waitFor(() -> tip("hello") != null);
        app.tap(R.id.multi_game_send);
        talk = latestPopup().getContentView();
        assertEquals(2, ((ListView) talk.findViewById(R.id.friend_list_send_message_list)).getAdapter().getCount());
        talk.findViewById(R.id.friend_list_preset3).performClick();
        touch.waitFor(() -> bob.heard(alice, "hello", -1) && bob.heard(alice, "", 3));
        // Bob answers while Alice's bubble shows: the table is created with two bubbles up
        bob.lobby.getChatCallback().sendMessage("hi Alice", -1);
        touch.waitFor(() -> tip("hi Alice") != null);
        Object bubbles = ReflectionHelpers.getField(ReflectionHelpers.getField(app.screens(), "wifiMultiView"), "avatarManager");
        assertEquals("two bubbles up", 2, ReflectionHelpers.<Map<?, ?>>getField(bubbles, "tipsByKey").size());

        // Alice creates a table: Bob's lobby shows it at her address with her seat taken, and he joins
        app.tap(R.id.multi_game_create);
        atTable();
        touch.waitFor(() -> bob.tables.containsKey(alice));
        GameResult advertised = bob.tables.get(alice);
        assertEquals("127.0.0.1", advertised.message);
        assertEquals(1, advertised.users.length);
        assertFalse("not playing", advertised.flag);
        ConnectTarget address = new ConnectTarget();
        address.host = advertised.message;
        address.port = advertised.value;
        bob.join(address);
        touch.waitFor(() -> table.getPlayerSource().getPlayer1() != null && bob.tables.get(alice).users.length == 2);
        assertEquals("Bob", table.getPlayerSource().getPlayer1().name);

        // the robot buttons: add one, take it away, add it again
        tapComputerButton("canAddComputer", "addBounds");
        touch.waitFor(() -> table.getPlayerSource().getPlayer2() != null && bob.client.table.player1 != null);
        tapComputerButton("canRemoveComputer", "removeBounds");
        touch.waitFor(() -> table.getPlayerSource().getPlayer2() == null && bob.client.table.player1 == null);
        tapComputerButton("canAddComputer", "addBounds");
        touch.waitFor(() -> table.getPlayerSource().getPlayer2() != null && bob.tables.get(alice).users.length == 3);

        // chat at the table: Bob's line shows over his seat; Alice's, typed in the talk popup, reaches Bob
        bob.client.sendChat("good luck", -1);
        touch.waitFor(() -> tip("good luck") != null);
        touch.tapWhenShown(() -> true, (Rect) touch.screenField("cardArea", "buttonBar", "talkButtonItem", "bounds"));
        talk = latestPopup().getContentView();
        ((EditText) talk.findViewById(R.id.friend_list_send_text)).setText("thanks");
        talk.findViewById(R.id.friend_list_send_btn).performClick();
        touch.waitFor(() -> bob.chats.contains("thanks"));

        // the round: the lobby shows the table playing until it ends; the scores add up on both sides
        touch.tapButton("readyButton", GameState.BEFORE_READY);
        touch.waitFor(() -> bob.tables.get(alice).flag);
        touch.playRound();
        touch.waitFor(() -> bob.ended && !bob.tables.get(alice).flag);
        PlayerInfo me = table.getPlayerSource().getHost();
        assertEquals(0, me.scoreChange + table.getPlayerSource().getPlayer1().scoreChange
                + table.getPlayerSource().getPlayer2().scoreChange);
        assertEquals(table.getPlayerSource().getPlayer1().scoreChange, bob.client.table.host.scoreChange);
        assertEquals(me.score, app.activity.getSharedPreferences("game", 0).getLong("score", 0));

        // Alice leaves the table: it goes from Bob's lobby
        leaveTable();
        touch.waitFor(() -> !bob.tables.containsKey(alice));
    }

    @Test
    public void aliceJoinsBobsTableByItsEmptySeatAndPlaysAndADeadTableShowsTheErrorAndGoes() throws Exception {
        enterLobby();
        bob = new Peer(app.activity);

        // an empty name in person info: the lobby shows and broadcasts the device's name
        String alice = app.activity.getSharedPreferences("game", 0).getString("user_uuid", null);
        touch.waitFor(() -> "Alice".equals(bob.players.get(alice)));
        app.tap(R.id.multi_game_exit);
        ((EditText) app.activity.findViewById(R.id.personinfo_name)).setText("");
        app.tap(R.id.personinfo_confirm);
        touch.waitFor(() -> Build.MODEL.equals(bob.players.get(alice)));
        assertEquals(Build.MODEL, ((TextView) lobby("userViews").get(alice).findViewById(R.id.online_user_name)).getText().toString());

        // a table whose host is gone: joining fails with the network error, and the table leaves the list
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        bob.lobby.createRoom("127.0.0.1", deadPort);
        touch.waitFor(() -> lobby("tableViews").containsKey(bob.id()));
        app.tap(lobby("tableViews").get(bob.id()));
        touch.waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.wifi_dialog_alert_text) != null);
        Dialog error = dialog();
        assertEquals(app.activity.getString(R.string.message_box_join_game_error_network),
                ((TextView) error.findViewById(R.id.wifi_dialog_alert_text)).getText().toString());
        assertFalse(lobby("tableViews").containsKey(bob.id()));
        tap(error, R.id.dialog_alert_relative);
        assertFalse(error.isShowing());
        assertEquals(GameScreen.WIFI_MULTI_GAME, app.screens().state);

        // Bob hosts for real with a robot: two seats taken and an empty one; a playing table is masked
        bob.host();
        touch.waitFor(() -> lobby("tableViews").containsKey(bob.id()) && seats(lobby("tableViews").get(bob.id())).size() == 2);
        View bobsTable = lobby("tableViews").get(bob.id());
        assertEquals(List.of("Bob", "电脑"), seats(bobsTable));
        assertNotNull(bobsTable.findViewById(R.id.multi_game_add_user));
        assertEquals(View.GONE, bobsTable.findViewById(R.id.multi_game_host_icon_top).getVisibility());
        touch.idle(300);
        savePicture(app.activity.getWindow().getDecorView(), "target/wifi-lobby.png");
        bob.lobby.getPlayerCallback().onReady(true);
        touch.waitFor(() -> bobsTable.findViewById(R.id.multi_game_host_icon_top).getVisibility() == View.VISIBLE);
        assertNull(bobsTable.findViewById(R.id.multi_game_add_user));
        bob.lobby.getPlayerCallback().onReady(false);
        touch.waitFor(() -> bobsTable.findViewById(R.id.multi_game_add_user) != null);

        // Alice takes the empty seat and plays the round to its end
        app.tap(bobsTable.findViewById(R.id.multi_game_add_user));
        atTable();
        touch.waitFor(() -> table.getPlayerSource().getPlayer1() != null && table.getPlayerSource().getPlayer2() != null);
        touch.tapButton("readyButton", GameState.BEFORE_READY);
        touch.playRound();
        touch.waitFor(() -> bob.ended);
        PlayerInfo me = table.getPlayerSource().getHost();
        assertEquals(0, me.scoreChange + table.getPlayerSource().getPlayer1().scoreChange
                + table.getPlayerSource().getPlayer2().scoreChange);
        assertEquals(me.score, app.activity.getSharedPreferences("game", 0).getLong("score", 0));
    }

    // the lobby's peer monitor, stopped and started again at once, then failing a send (too long for a datagram):
    // it still hears a peer on the lobby's port
    @Test
    public void aPeerMonitorRestartedAtOnceAndAfterASendErrorStillHearsPeers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.netmask = 0x000000ff;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        List<String> heard = new CopyOnWriteArrayList<>();
        PeerMonitorListener listener = new PeerMonitorListener() {
            public void onData(byte[] data) {
                heard.add(new String(data));
            }

            public void onNetworkError() {
            }
        };
        WifiPeerMonitor monitor = new WifiPeerMonitor();
        monitor.start(context, listener);
        monitor.stop();
        monitor.start(context, listener);
        monitor.send(new byte[70000]);
        Thread.sleep(1000);
        try (DatagramSocket peer = new DatagramSocket()) {
            peer.setBroadcast(true);
            for (int i = 0; i < 20 && !heard.contains("hi"); i++) {
                peer.send(new DatagramPacket("hi".getBytes(), 2, InetAddress.getByName("127.255.255.255"), 5023));
                Thread.sleep(100);
            }
        } finally {
            monitor.stop();
        }
        assertTrue("a peer heard", heard.contains("hi"));
    }

    // the WiFi lobby as Alice, WiFi on loopback
    private void enterLobby() {
        app = new AppDriver();
        touch = new TableByTouch(app.activity) {
            @Override
            void tick() {
                if (bob != null)
                    bob.step();
            }
        };
        app.activity.getSharedPreferences("game", 0).edit().putBoolean("choose_multi_info", true)
                .putString("player_name", "Alice").putInt("cardspeed", 100).putInt("hint_setting", 2).commit();
        app.setWifiConnected(true);
        app.tap(R.id.start_screen_star_game);
        app.tap(R.id.choose_game_btn_multi_play);
        tap(dialog(), R.id.connect);
        assertEquals(GameScreen.WIFI_MULTI_GAME, app.screens().state);
    }

    private void atTable() throws Exception {
        table = touch.table;
        touch.waitFor(() -> app.screens().state == GameScreen.GAMING && table.getPlayerSource().getHost() != null
                && table.getPlayerSource().getHost().userId >= 0);
    }

    // exit, confirm: back in the lobby
    private void leaveTable() throws Exception {
        touch.tapWhenShown(() -> true, (Rect) touch.screenField("headerButtons", "exitRect"));
        touch.waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.confirmbg) != null);
        dialog().findViewById(R.id.confirmbg).performClick();
        touch.waitFor(() -> !app.screens().gameRunning && app.screens().state == GameScreen.WIFI_MULTI_GAME);
    }

    // the lobby's tables or online users by player id
    private Map<String, View> lobby(String views) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(app.screens(), "wifiMultiView"), views);
    }

    private static List<String> seats(View tableView) {
        List<String> names = new java.util.ArrayList<>();
        ViewGroup seats = (ViewGroup) tableView.findViewById(R.id.multi_game_seat);
        for (int i = 0; i < seats.getChildCount(); i++) {
            TextView name = (TextView) seats.getChildAt(i).findViewById(R.id.multi_game_seat_name);
            if (name != null)
                names.add(name.getText().toString());
        }
        return names;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // a chat bubble on screen with this text
    private static PopupWindow tip(String text) {
        PopupWindow popup = latestPopup();
        if (popup == null || !popup.isShowing())
            return null;
        TextView line = (TextView) popup.getContentView().findViewById(R.id.user_talk_bubble_text_message);
        return line != null && text.equals(line.getText().toString()) ? popup : null;
    }

    private void tapComputerButton(String shown, String bounds) throws Exception {
        Object buttons = touch.screenField("computerButtons");
        touch.tapWhenShown(() -> ReflectionHelpers.<Boolean>getField(buttons, shown), (Rect) touch.screenField("computerButtons", bounds));
    }

    private void savePicture(View view, String path) throws Exception {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- Bob: his own preferences (so his own player id and name), the lobby, and a client or a table of his own

    static class Peer implements PlayerDataSender {
        final Context context;
        final BroadcastManager lobby;
        final Map<String, String> players = new ConcurrentHashMap<>();
        final Map<String, GameResult> tables = new ConcurrentHashMap<>();
        final List<PlayRecord> talks = new CopyOnWriteArrayList<>();
        final List<String> chats = new CopyOnWriteArrayList<>();
        PlayerClient client;
        boolean ended;
        private GameState answered;
        private GameService server;
        private AndroidClient robot;
        private HandlerThread service;

        Peer(Context app) {
            Context base = app.getApplicationContext();
            context = new ContextWrapper(base) {
                @Override
                public SharedPreferences getSharedPreferences(String name, int mode) {
                    return base.getSharedPreferences(name + "_bob", mode);
                }

                @Override
                public Context getApplicationContext() {
                    return this;
                }
            };
            context.getSharedPreferences("game", 0).edit().putString("player_name", "Bob").commit();
            lobby = ReflectionHelpers.callConstructor(BroadcastManager.class, ClassParameter.from(Context.class, context));
            lobby.setListener(this);
            lobby.enterMultiGame();
        }

        @Override
        public void sendPlayer(Player player) {
            if (player.inLobby)
                players.put(player.id, player.name);
            else
                players.remove(player.id);
        }

        @Override
        public void sendPlayers(String host, GameResult table, Player[] seated) {
            if (table.ready)
                tables.put(host, table);
            else
                tables.remove(host);
        }

        @Override
        public void sendRoom(PlayRecord talk) {
            talks.add(talk);
        }

        String id() {
            return lobby.getLocalPlayer().id;
        }

        boolean heard(String from, String text, int emoji) {
            for (PlayRecord talk : talks)
                if (talk.text.equals(text) && talk.value == emoji && talk.user.name.equals(from))
                    return true;
            return false;
        }

        private PlayerProfile profile() {
            PlayerProfile me = new PlayerProfile();
            me.nickname = "Bob";
            me.level = 1;
            me.chips = 1000;
            me.avatarUrl = lobby.getLocalPlayer().id;
            return me;
        }

        private void seat(GameClient connection) {
            client = new PlayerClient(connection, context.getSharedPreferences("game", 0));
            client.table.createHost(profile(), null);
            client.addGameListener(new EmptyRoomListener() {
                @Override
                public void onChat(int seat, String text, int emoji) {
                    chats.add(text);
                }

                @Override
                public void onGameEnd(boolean spring, long a, long b, long c) {
                    ended = true;
                }

                @Override
                public void onOutCards(int seat, byte[] cards, boolean round) {
                    answered = null; // cards were played: Bob's next turn is a new one, even in the same state
                }
            });
        }

        // a player at Alice's table, as WifiGameController joins one
        void join(ConnectTarget address) {
            seat(new GameClient(new SocketClientConnector(), GameMode.WIFI_JOIN_GAME));
            client.startNewGame(address, profile());
        }

        // his own table, as WifiHostGameManager makes one: the server, Bob at it, a robot; then the lobby hears of it
        void host() throws Exception {
            SocketServerConnector connector = new SocketServerConnector();
            server = new GameService(context, connector, 3, new DoudizhuTable());
            seat(new GameClient(new LocalClientConnector(connector, "player_id_host"), GameMode.LOCAL_GAME));
            robot = new AndroidClient(new GameClient(new LocalClientConnector(connector, "player_id_android1"),
                    GameMode.WIFI_HOST_GAME), 100);
            PlayerProfile robotProfile = new PlayerProfile();
            robotProfile.nickname = "电脑";
            robotProfile.level = 1;
            robotProfile.chips = 1000;
            robotProfile.isVip = true;
            robotProfile.avatarUrl = "player_id_android1";
            service = new HandlerThread("BobsGameService");
            service.start();
            CountDownLatch started = new CountDownLatch(1);
            new Handler(service.getLooper()).post(() -> {
                assertTrue(server.start());
                ConnectTarget local = new ConnectTarget();
                local.local = true;
                client.startNewGame(local, profile());
                robot.start(local, robotProfile);
                started.countDown();
            });
            assertTrue(started.await(10, TimeUnit.SECONDS));
            ConnectTarget address = server.getGameServer();
            lobby.createRoom(address.host, address.port);
            lobby.getPlayerCallback().onPlayerStatus("player_id_android1", "电脑", true);
        }

        // Bob's turns: ready, dealt, calls the landlord but never robs, leads his lowest card, passes otherwise
        void step() {
            if (client == null)
                return;
            client.flushMessages();
            PlayerInfo me = client.table.host;
            if (me.position < 0)
                return;
            GameState state = me.state;
            if (state == answered)
                return;
            answered = state;
            if (state == GameState.BEFORE_READY)
                client.requestReady();
            else if (state == GameState.DISTRIBUTING_CARDS)
                client.requestRestart();
            else if (state == GameState.NEED_JIAO_SCORE)
                client.sendLandScore(true);
            else if (state == GameState.NEED_LAND_SCORE)
                client.sendLandScore(false);
            else if (state == GameState.NEED_SEND_OUT_CARDS || state == GameState.DIZHU_NEED_SEND_FIRST_CARDS)
                client.sendOutCard(new byte[] {me.cardBytes[me.remainingCards - 1]});
            else if (state == GameState.NEED_RESPONSE_CARDS)
                client.sendPassCard();
        }

        void close() throws Exception {
            if (client != null)
                client.close();
            if (robot != null)
                robot.close();
            if (service != null) {
                new Handler(service.getLooper()).post(server::stop);
                service.quitSafely();
                service.join(5000);
            }
            lobby.reset();
        }
    }
}
