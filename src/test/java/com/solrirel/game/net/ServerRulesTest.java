package com.solrirel.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.TurnIndex;
import com.solrirel.game.doudizhu.message.Wrapper;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.ConnectionListener;
import com.solrirel.game.net.client.LocalClientConnector;
import com.solrirel.game.socket.ConnectionCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The server's rules as GameService and TableManager keep them: who sits where, when the deal comes, what a
// leaver or a lost connection does. Every message goes through its bytes, as on the wire.
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private final Wire wire = new Wire();
    private final Table table = new Table();
    private GameService service;

    @Before
    public void start() {
        service = new GameService(RuntimeEnvironment.getApplication(), wire, 3, table);
        assertTrue(service.start());
    }

    @Test
    public void playersTakeTheFreeChairsTillTheTableIsFullAndAnotherVersionIsTurnedAway() throws Exception {
        login(0, "Alice", 1);
        assertEquals(1, wire.last(0, 1101).joinResult.state);
        assertEquals(0, wire.last(0, 1101).joinResult.userId);

        // Bob joins with his photo: Alice hears of him, Bob gets the list with himself first
        PlayerProfile bob = profile("Bob", 1);
        GameEnvelope join = PairFactory.create(1, 102);
        join.round = new Wrapper();
        join.round.header = bob;
        join.round.body = new byte[] {1, 2, 3};
        service.onUserConnected(1, "127.0.0.1");
        receive(1, join);
        PlayerInfo heard = wire.last(0, 1102).userList.players[0];
        assertEquals("Bob", heard.name);
        assertEquals(1, heard.seat);
        assertEquals(1000, heard.score);
        assertEquals("id-Bob", heard.info);
        assertEquals(3, heard.data.length);
        PlayerInfo[] list = wire.last(1, 1102).userList.players;
        assertEquals(2, list.length);
        assertEquals(1, list[0].id);
        assertEquals(0, list[1].id);

        login(2, "Old", 2);
        assertEquals("another version", 3, wire.last(2, 1101).joinResult.state);
        assertTrue(wire.dropped.contains(2));
        login(3, "Carol", 1);
        assertEquals(2, table.room.getPlayer(3).seat);
        login(4, "Dave", 1);
        assertEquals("full", 2, wire.last(4, 1101).joinResult.state);
        assertTrue(wire.dropped.contains(4));

        // logging in twice drops the connection, the seat stays
        login(0, "Alice", 1);
        assertTrue(wire.dropped.contains(0));
        assertNotNull(table.room.getPlayer(0));
    }

    @Test
    public void theDealComesWhenAllThreeAreReadyAndTheEndSetsEveryoneWaiting() throws Exception {
        seatThree();
        ready(0);
        assertEquals("ready, to all", 2, wire.last(2, 1201).seatStatus.seat);
        assertEquals(0, wire.last(2, 1201).seatStatus.id);
        ready(1);
        assertFalse(table.calls.contains("deal"));
        ready(2);
        assertTrue(table.calls.contains("deal"));
        assertEquals("playing", 3, wire.last(1, 1201).seatStatus.seat);

        // table moves go to the table with the sender's chair; a heartbeat is answered, its reply dropped
        GameEnvelope pass = PairFactory.create(3, 302);
        receive(1, pass);
        assertEquals("packet 1 302", table.calls.get(table.calls.size() - 1));
        receive(2, PairFactory.create(3, 307));
        assertEquals(13, wire.last(2, 1312).version);
        int before = table.calls.size();
        receive(2, PairFactory.create(3, 308));
        assertEquals(before, table.calls.size());
        GameEnvelope seat = PairFactory.create(2, 202);
        seat.turn = new TurnIndex();
        seat.turn.turnIndex = 2;
        receive(2, seat);
        assertEquals("status 2", table.calls.get(table.calls.size() - 1));

        // the round is over: everyone waits again, and a new deal needs everyone ready again
        assertTrue(table.room.endGame());
        assertTrue(table.calls.contains("leave"));
        assertEquals(1, wire.last(0, 1201).seatStatus.seat);
        assertFalse(table.room.endGame());
        table.calls.clear();
        ready(0);
        ready(1);
        assertFalse(table.calls.contains("deal"));
    }

    @Test
    public void aLeaverEndsTheRoundAndALostConnectionKeepsTheSeatOnlyWhilePlaying() throws Exception {
        seatThree();
        // not playing: a lost connection leaves the table
        service.onUserDisconnected(2, true);
        assertNull(table.room.getPlayer(2));
        assertEquals(2, wire.last(0, 1103).userLeft.seat);
        login(5, "Erin", 1);
        ready(0);
        ready(1);
        ready(5);
        assertTrue(table.calls.contains("deal"));

        // playing: Bob's connection is lost, he is offline at his seat; Erin leaves, which ends the round
        service.onUserDisconnected(1, true);
        assertNotNull(table.room.getPlayer(1));
        assertTrue(table.room.isOfflineUser(1));
        assertFalse(table.room.isActive(1));
        assertEquals("offline, to the others", 4, wire.last(0, 1201).seatStatus.seat);
        receive(5, PairFactory.create(1, 103));
        assertTrue(table.calls.contains("score 0 1"));
        assertNull(table.room.getPlayer(5));
        assertEquals(5, wire.last(0, 1103).userLeft.seat);

        // at the end the offline player goes too
        assertTrue(table.room.endGame());
        assertNull(table.room.getPlayer(1));
        assertEquals(1, wire.last(0, 1103).userLeft.seat);
        assertEquals(1, table.room.listUsers().size());
    }

    @Test
    public void aChairAskedForThatIsTakenOrMissingGivesTheFirstFreeOne() throws Exception {
        login(0, "Alice", 1);
        for (int user = 1; user <= 2; user++) {
            service.onUserConnected(user, "127.0.0.1");
            GameEnvelope login = PairFactory.create(1, 101);
            login.player = profile(user == 1 ? "Bob" : "Carol", 1);
            login.player.rank = user == 1 ? 0 : 5;
            receive(user, login);
            assertEquals(1, wire.last(user, 1101).joinResult.state);
        }
        assertEquals("Alice", table.room.getPlayerInfo(0).name);
        assertEquals(1, table.room.getPlayer(1).seat);
        assertEquals(2, table.room.getPlayer(2).seat);
    }

    // the server drops a local player as he speaks and leaves: what comes after finds him gone, the server goes on
    @Test
    public void aLocalPlayerDroppedAsHeSpeaksAndLeavesLeavesTheServerRunning() {
        for (ServerConnector server : List.of(new LocalServerConnector(), new SocketServerConnector())) {
            List<String> heard = new ArrayList<>();
            server.setListener(new ServerListener() {
                public void onUserConnected(int user, String name) {
                    heard.add("in " + user);
                }

                public void onUserDisconnected(int user, boolean lost) {
                    heard.add("out " + user);
                }

                public void onMessage(int user, GameEnvelope message) {
                    heard.add("message " + user);
                }
            });
            assertTrue(server.start(RuntimeEnvironment.getApplication()));
            LocalClientConnector player = new LocalClientConnector((ConnectionCallback) server, "player");
            player.setListener(new ConnectionListener() {
                public void onConnected() {
                }

                public void onConnectFailed() {
                }

                public void onDisconnected() {
                }

                public void onMessage(GameEnvelope envelope) {
                }
            });
            player.start();
            player.connect(new ConnectTarget());
            shadowOf(Looper.getMainLooper()).idle();
            int user = Integer.parseInt(heard.get(0).substring(3));
            player.send(PairFactory.create(2, 201));
            server.dropUser(user, false);
            player.disconnect();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("in " + user, "out " + user), heard);
            server.close();
        }
    }

    private void seatThree() throws Exception {
        login(0, "Alice", 1);
        login(1, "Bob", 1);
        login(2, "Carol", 1);
    }

    private static PlayerProfile profile(String name, int version) {
        PlayerProfile profile = new PlayerProfile();
        profile.nickname = name;
        profile.level = version;
        profile.chips = 1000;
        profile.avatarUrl = "id-" + name;
        return profile;
    }

    private void login(int user, String name, int version) throws Exception {
        service.onUserConnected(user, "127.0.0.1");
        GameEnvelope login = PairFactory.create(1, 101);
        login.player = profile(name, version);
        receive(user, login);
    }

    private void ready(int user) throws Exception {
        receive(user, PairFactory.create(2, 201));
    }

    private void receive(int user, GameEnvelope message) throws Exception {
        service.onMessage(user, onTheWire(message));
    }

    static GameEnvelope onTheWire(GameEnvelope message) {
        try {
            return MessageNano.mergeFrom(new GameEnvelope(), MessageNano.toByteArray(message));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // the connections: what each user was sent, who was dropped
    static class Wire implements ServerConnector {
        final List<Integer> dropped = new ArrayList<>();
        private final List<Integer> to = new ArrayList<>();
        private final List<GameEnvelope> sent = new ArrayList<>();

        GameEnvelope last(int user, int sequence) {
            for (int i = sent.size() - 1; i >= 0; i--)
                if (to.get(i) == user && sent.get(i).sequence == sequence)
                    return sent.get(i);
            throw new AssertionError("user " + user + " was sent no " + sequence);
        }

        @Override
        public void setListener(ServerListener listener) {
        }

        @Override
        public boolean start(Context context) {
            return true;
        }

        @Override
        public void close() {
        }

        @Override
        public void dispatch(int user, GameEnvelope message) {
            to.add(user);
            sent.add(onTheWire(message));
        }

        @Override
        public void dropUser(int user, boolean lost) {
            dropped.add(user);
        }

        @Override
        public ConnectTarget getServerInfo() {
            return null;
        }
    }

    // the card table: what the rules asked of it
    static class Table implements ServerControl {
        final List<String> calls = new ArrayList<>();
        RoomManager room;

        @Override
        public void enterRoom() {
            calls.add("stop");
        }

        @Override
        public void leave() {
            calls.add("leave");
        }

        @Override
        public void reset() {
            calls.add("deal");
        }

        @Override
        public void sendPacket(int chair, GameEnvelope message) {
            calls.add("packet " + chair + " " + message.sequence);
        }

        @Override
        public boolean isPlaying() {
            return true;
        }

        @Override
        public void setRoomService(RoomManager room) {
            this.room = room;
        }

        @Override
        public void setReady(boolean ready) {
        }

        @Override
        public void setStatus(int status) {
            calls.add("status " + status);
        }

        @Override
        public void setScore(int seat, int code) {
            calls.add("score " + seat + " " + code);
        }
    }
}
