package com.solrirel.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.message.BidInfo;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.SeatStatus;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.RoomListener;
import com.solrirel.game.net.client.SocketClientConnector;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Idle connections over real sockets on loopback, both ends: the server's checks and the joined client's heartbeat.
// They run on the looper but measure silence by the wall clock: the test keeps the looper's clock with it.
@RunWith(RobolectricTestRunner.class)
public class IdleConnectionTest {

    @Test
    public void silentSocketsAreProbedThenDroppedAllAtOnceAndAJoinedClientBeatsThenLeavesASilentHost() throws Exception {
        List<Integer> connected = new CopyOnWriteArrayList<>();
        List<Integer> dropped = new CopyOnWriteArrayList<>();
        SocketServerConnector server = server(connected, dropped);
        List<String> room = new CopyOnWriteArrayList<>();
        GameClient client = new GameClient(new SocketClientConnector(), GameMode.WIFI_JOIN_GAME);
        client.setListener(new RoomListener() {
            public void onJoinResult(BidInfo result) {
                room.add("joined " + result.state);
            }

            public void onUserInfo(PlayerInfo user) {
            }

            public void onUserLeft(int user) {
            }

            public void onRoomMessage(SeatStatus status) {
            }

            public void onDisconnected() {
                room.add("disconnected");
            }

            public void onMessage(GameEnvelope message) {
            }
        });
        assertTrue(server.start(RuntimeEnvironment.getApplication()));
        int port = server.getServerInfo().port;
        try (ServerSocket silentHost = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket talker = new Socket(InetAddress.getLoopbackAddress(), port);
                Socket silent1 = new Socket(InetAddress.getLoopbackAddress(), port);
                Socket silent2 = new Socket(InetAddress.getLoopbackAddress(), port)) {
            ConnectTarget target = new ConnectTarget();
            target.host = "127.0.0.1";
            target.port = silentHost.getLocalPort();
            PlayerProfile me = new PlayerProfile();
            me.nickname = "Bob";
            me.level = 1;
            client.start();
            client.joinGame(target, me);
            Socket host = silentHost.accept();
            host.setSoTimeout(5000);
            assertEquals(101, read(host).sequence);
            GameEnvelope welcome = PairFactory.create(11, 1101);
            welcome.joinResult = new BidInfo();
            welcome.joinResult.state = 1;
            send(host, welcome);
            waitFor(() -> connected.size() == 3 && room.contains("joined 1"));

            // the talker speaks every second; a check finds both silent ones past 15 s and drops them together
            while (dropped.isEmpty()) {
                send(talker, PairFactory.create(3, 307));
                passSeconds(1);
            }
            assertEquals(2, dropped.size());
            assertTrue(dropped.containsAll(List.of(connected.get(1), connected.get(2))));
            silent1.setSoTimeout(5000);
            assertEquals("probed first, past 5 s", 1311, read(silent1).sequence);

            // the client beat from 10 s on; its host never answered, so it leaves
            assertEquals(307, read(host).sequence);
            while (!room.contains("disconnected"))
                passSeconds(1);
            assertEquals(-1, readToEnd(host));
            host.close();
        } finally {
            client.leave();
            server.close();
        }
    }

    @Test
    public void aFrameWhoseLengthNoMessageHasDropsItsConnection() throws Exception {
        List<Integer> connected = new CopyOnWriteArrayList<>();
        List<Integer> dropped = new CopyOnWriteArrayList<>();
        SocketServerConnector server = server(connected, dropped);
        assertTrue(server.start(RuntimeEnvironment.getApplication()));
        int port = server.getServerInfo().port;
        try (Socket negative = new Socket(InetAddress.getLoopbackAddress(), port);
                Socket huge = new Socket(InetAddress.getLoopbackAddress(), port)) {
            waitFor(() -> connected.size() == 2);
            for (Socket socket : List.of(negative, huge)) {
                new DataOutputStream(socket.getOutputStream()).writeInt(socket == negative ? -1 : Integer.MAX_VALUE);
                socket.setSoTimeout(5000);
                assertEquals(-1, socket.getInputStream().read());
            }
            waitFor(() -> dropped.size() == 2);
        } finally {
            server.close();
        }
    }

    // a socket server that records who connects and who is dropped
    private static SocketServerConnector server(List<Integer> connected, List<Integer> dropped) {
        SocketServerConnector server = new SocketServerConnector();
        server.setListener(new ServerListener() {
            public void onUserConnected(int user, String name) {
                connected.add(user);
            }

            public void onUserDisconnected(int user, boolean lost) {
                dropped.add(user);
            }

            public void onMessage(int user, GameEnvelope message) {
            }
        });
        return server;
    }

    // the last byte the socket gives before it is closed
    private static int readToEnd(Socket socket) throws IOException {
        int last = 0;
        while (last != -1)
            last = socket.getInputStream().read();
        return last;
    }

    // the wall clock and the looper's together, bounded
    private static void passSeconds(int seconds) throws InterruptedException {
        if (SystemClock.uptimeMillis() > 60000)
            fail("timed out");
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void send(Socket socket, GameEnvelope message) throws IOException {
        byte[] bytes = MessageNano.toByteArray(message);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    private static GameEnvelope read(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return MessageNano.mergeFrom(new GameEnvelope(), bytes);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean())
            fail("timed out");
    }
}
