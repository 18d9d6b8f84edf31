package com.solrirel.game.doudizhu.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solrirel.game.doudizhu.message.DealCards;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.HandCards;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.SyncState;
import com.solrirel.game.doudizhu.message.Wrapper;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClientApi;
import com.solrirel.game.net.client.RoomListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A computer player on seat 0 receiving the table's messages (seat 1 is the landlord), and the seats a player's table gives the others.
@RunWith(RobolectricTestRunner.class)
public class AndroidClientTest {
    private GameEnvelope answer;
    private final AndroidClient ai = new AndroidClient(new GameClientApi() {
        public void setListener(RoomListener listener) {}
        public void start() {}
        public void joinGame(ConnectTarget target, Wrapper more) {}
        public void joinGame(ConnectTarget target, PlayerProfile profile) {}
        public void send(GameEnvelope envelope) { answer = envelope; }
        public void leave() {}
    }, 0);

    private void deal(byte... cards) {
        GameEnvelope e = PairFactory.create(13, 1301);
        e.dealCards = new DealCards();
        e.dealCards.cardData = cards;
        ai.listener.onMessage(e);
        e = PairFactory.create(13, 1308);
        e.handCards = new HandCards();
        e.handCards.seat = 1;
        e.handCards.cardBytes = new byte[]{0x39, 0x3A, 0x3B};
        ai.listener.onMessage(e);
    }

    private void landlordPlays(int next, byte... cards) {
        GameEnvelope e = PairFactory.create(13, 1304);
        e.sync = new SyncState();
        e.sync.seat = 1;
        e.sync.nextSeat = next;
        e.sync.data = cards;
        ai.listener.onMessage(e);
    }

    // the host's chair heard after the others': the two trade sides, and each takes its side's seat
    @Test
    public void playersPlacedBeforeTheHostTakeTheSeatOfTheSideTheyMoveTo() {
        PlayerTable table = new PlayerTable();
        table.addPlayer(user(11, 1));
        table.addPlayer(user(10, 0));
        table.updateHost(user(12, 2));
        assertEquals(10, table.player1.userId);
        assertEquals(SeatId.PLAYER1, table.player1.seatId);
        assertEquals(SeatId.PLAYER2, table.player2.seatId);
    }

    private static PlayerInfo user(int id, int chair) {
        PlayerInfo user = new PlayerInfo();
        user.id = id;
        user.seat = chair;
        return user;
    }

    @Test
    public void eachDealStartsWithAFreshMemory() {
        PlayerInfo me = new PlayerInfo();
        me.seat = 0;
        ai.listener.onUserInfo(me);
        // the first deal: the landlord plays 18 of its 20 cards
        deal((byte) 0x01, (byte) 0x11, (byte) 0x21, (byte) 0x31, (byte) 0x0C, (byte) 0x1C, (byte) 0x2C, (byte) 0x3C, (byte) 0x03,
                (byte) 0x13, (byte) 0x23, (byte) 0x33, (byte) 0x04, (byte) 0x3D, (byte) 0x2D, (byte) 0x0D, (byte) 0x4F);
        landlordPlays(2, (byte) 0x3B, (byte) 0x2B, (byte) 0x1B, (byte) 0x38, (byte) 0x18, (byte) 0x37, (byte) 0x27, (byte) 0x36,
                (byte) 0x26, (byte) 0x35, (byte) 0x25, (byte) 0x32, (byte) 0x22, (byte) 0x12, (byte) 0x16, (byte) 0x15, (byte) 0x4E, (byte) 0x0A);

        // the next deal: the landlord leads a 3; the landlord is not down to its last card, so no 2 is thrown at it
        deal((byte) 0x02, (byte) 0x1D, (byte) 0x0B, (byte) 0x29, (byte) 0x19, (byte) 0x07, (byte) 0x17, (byte) 0x06, (byte) 0x05,
                (byte) 0x24, (byte) 0x14, (byte) 0x34, (byte) 0x0A, (byte) 0x1A, (byte) 0x2A, (byte) 0x08, (byte) 0x28);
        answer = null;
        landlordPlays(0, (byte) 0x33);
        assertEquals("a play", 301, answer.sequence);
        assertEquals(1, answer.rawData.payload.length);
        assertNotEquals(0x02, answer.rawData.payload[0]);
    }
}
