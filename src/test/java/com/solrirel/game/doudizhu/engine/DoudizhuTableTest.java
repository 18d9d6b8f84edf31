package com.solrirel.game.doudizhu.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.RawBytes;
import com.solrirel.game.doudizhu.message.ReadyFlag;
import com.solrirel.game.doudizhu.message.SeatStatus;
import com.solrirel.game.doudizhu.message.TableState;
import com.solrirel.game.net.GameSender;
import com.solrirel.game.net.TableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The server table as GameService joins it: TableManager in front, users 0..2 on seats 0..2.
@RunWith(RobolectricTestRunner.class)
public class DoudizhuTableTest {
    private final DoudizhuTable table = new DoudizhuTable();
    private final TableManager room = new TableManager();
    private final List<GameEnvelope> sent = new ArrayList<>(); // what seat 0 receives (seat -1 messages reach all)
    private final byte[][] hands = new byte[3][];
    private int bidder;

    @Before
    public void dealAndOpenBidding() {
        room.addGroup(3, new GameSender() {
            public void broadcast(SeatStatus message) {}
            public void sendToUser(int client, GameEnvelope message) {
                if (message.sequence == 1301)
                    hands[client] = message.dealCards.cardData.clone();
                if (client == 0)
                    sent.add(message);
            }
            public void onLeaveGroup(int userId) {}
        }, table);
        table.setRoomService(room);
        for (int seat = 0; seat < 3; seat++) {
            PlayerProfile p = new PlayerProfile();
            p.level = 1;
            p.rank = seat;
            p.chips = 1000;
            room.loginUser(seat, p, null);
            room.sendToUser(seat, PairFactory.create(2, 201));
        }
        openBidding();
    }

    private void openBidding() {
        for (int seat = 0; seat < 3; seat++)
            room.sendToGroup(seat, PairFactory.create(3, 305));
        bidder = last(1309).landScoreStart.seat;
    }

    private GameEnvelope last(int sequence) {
        for (int i = sent.size() - 1; i >= 0; i--)
            if (sent.get(i).sequence == sequence)
                return sent.get(i);
        return null;
    }

    private static int next(int seat) {
        return (seat + 2) % 3;
    }

    private void bid(int seat, boolean call) {
        GameEnvelope e = PairFactory.create(3, 303);
        e.landScore = new ReadyFlag();
        e.landScore.enabled = call;
        room.sendToGroup(seat, e);
    }

    // the table pauses a second after the bidding and after the last card
    private void oneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private int landlord() {
        oneSecond();
        int seat = last(1308).handCards.seat;
        byte[] all = Arrays.copyOf(hands[seat], 20);
        System.arraycopy(last(1308).handCards.cardBytes, 0, all, 17, 3);
        hands[seat] = all;
        for (int i = 0; i < 3; i++)
            CardRules.sortByValue(hands[i], hands[i].length);
        return seat;
    }

    private void send(int seat, byte... cards) {
        GameEnvelope e = PairFactory.create(3, 301);
        e.rawData = new RawBytes();
        e.rawData.payload = cards;
        room.sendToGroup(seat, e);
    }

    // plays the seat's card at index (hands run from high to low)
    private void play(int seat, int index) {
        byte card = hands[seat][index];
        send(seat, card);
        assertEquals(seat, last(1304).sync.seat);
        assertEquals(card, last(1304).sync.data[0]);
        byte[] rest = new byte[hands[seat].length - 1];
        System.arraycopy(hands[seat], 0, rest, 0, index);
        System.arraycopy(hands[seat], index + 1, rest, index, rest.length - index);
        hands[seat] = rest;
    }

    private void pass(int seat) {
        room.sendToGroup(seat, PairFactory.create(3, 302));
    }

    // the seat leads its singles from the lowest up while the other two pass
    private void playOut(int seat) {
        while (hands[seat].length > 0) {
            play(seat, hands[seat].length - 1);
            if (hands[seat].length > 0) {
                pass(next(seat));
                pass(next(next(seat)));
            }
        }
        oneSecond();
    }

    // score changes of the seats; they add up to zero
    private long[] settled(boolean landlordWon, boolean spring) {
        TableState result = last(1302).tableState;
        assertEquals(landlordWon, result.landlordWon);
        assertEquals(spring, result.spring);
        long[] delta = new long[3];
        for (int seat = 0; seat < 3; seat++)
            delta[seat] = room.getUserState(seat).total - 1000;
        assertEquals(0, delta[0] + delta[1] + delta[2]);
        return delta;
    }

    @Test
    public void biddingEndsWithTheLastToCallOrARedeal() {
        bid(bidder, false);
        bid(next(bidder), false);
        bid(next(next(bidder)), false);
        oneSecond();
        assertNull(last(1308));
        assertEquals(1, last(1301).dealCards.redeal);

        openBidding();
        int b0 = bidder, b1 = next(b0), b2 = next(b1);
        bid(b0, true);
        assertEquals(b1, last(1306).scoreChange.to);
        bid(b1, true);
        bid(b2, false);
        assertEquals(b0, last(1306).scoreChange.to);
        bid(b0, false);
        assertEquals(b1, landlord());
        assertEquals(3, last(1308).handCards.cardBytes.length);
    }

    @Test
    public void eachGrabDoublesAndTheLandlordsSingleMoveMeansSpring() {
        int lord = bidder;
        bid(lord, true);
        bid(next(lord), true);
        bid(next(next(lord)), false);
        bid(lord, true);
        assertEquals(lord, landlord());
        int farmer = next(lord);
        play(lord, hands[lord].length - 1);
        play(farmer, 0);
        pass(next(farmer));
        pass(lord);
        playOut(farmer);
        // 15 for the call, x2 x2 for two grabs, x4, x2 for the spring
        long[] delta = settled(false, true);
        assertEquals(-960, delta[lord]);
        assertEquals(480, delta[farmer]);
    }

    @Test
    public void farmersThatNeverPlayGiveTheLandlordASpring() {
        int lord = bidder;
        bid(lord, true);
        bid(next(lord), false);
        bid(next(next(lord)), false);
        assertEquals(lord, landlord());
        playOut(lord);
        long[] delta = settled(true, true);
        assertEquals(240, delta[lord]);
        assertEquals(-120, delta[next(lord)]);
    }

    @Test
    public void noSpringWhenBothSidesPlayed() {
        int lord = bidder, farmer = next(bidder);
        bid(lord, true);
        bid(farmer, false);
        bid(next(farmer), false);
        assertEquals(lord, landlord());
        play(lord, hands[lord].length - 1);
        pass(farmer);
        pass(next(farmer));
        play(lord, hands[lord].length - 1);
        play(farmer, 0);
        pass(next(farmer));
        pass(lord);
        playOut(farmer);
        long[] delta = settled(false, false);
        assertEquals(-120, delta[lord]);
        assertEquals(60, delta[farmer]);
    }

    @Test
    public void anIllegalPlayIsRefusedAndTheTurnMovesOn() {
        int lord = bidder, farmer = next(bidder), other = next(farmer);
        bid(lord, true);
        bid(farmer, false);
        bid(other, false);
        assertEquals(lord, landlord());
        play(lord, hands[lord].length - 1);
        GameEnvelope landlordsPlay = last(1304);

        // two cards of different ranks make no combination
        send(farmer, hands[farmer][0], hands[farmer][hands[farmer].length - 1]);
        assertEquals(farmer, last(1305).pass.seat);
        assertEquals(other, last(1305).pass.nextSeat);
        // a pair does not answer a single
        int pair = 0;
        while (CardRules.getValue(hands[other][pair]) != CardRules.getValue(hands[other][pair + 1]))
            pair++;
        send(other, hands[other][pair], hands[other][pair + 1]);
        assertEquals(other, last(1305).pass.seat);
        assertEquals(lord, last(1305).pass.nextSeat);
        assertTrue(landlordsPlay == last(1304));

        // the landlord leads again
        play(lord, hands[lord].length - 1);
    }
}
