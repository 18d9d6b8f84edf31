package com.solrirel.game.doudizhu.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrirel.game.doudizhu.buffer.CardRules;

import java.util.Arrays;

import org.junit.Test;

// The computer players' memory and choices; the human's hint button asks the same object.
public class GameStateTest {

    static GameState seatedAt(int me, int landlord) {
        GameState state = new GameState();
        state.setOwnSeat(me);
        state.setLandlordSeat(landlord);
        return state;
    }

    static boolean beats(byte[] last, byte[] play) {
        return CardRules.beats(last.clone(), last.length, play.clone(), play.length);
    }

    @Test
    public void aTwoLeadsOnceBothJokersHaveBeenSeenOneAfterTheOther() {
        GameState state = seatedAt(0, 0);
        state.recordPlay(1, new byte[]{0x4E});
        state.recordPlay(2, new byte[]{0x4F});
        assertArrayEquals(new byte[]{0x02}, state.chooseWithStrategy(new byte[]{0x02, 0x05}, 2));
    }

    @Test
    public void aPairStraightIsAnsweredWithAPairStraight() {
        byte[] last = {0x2C, 0x0C, 0x2B, 0x1B, 0x2A, 0x1A};
        byte[] hand = {0x32, 0x12, 0x02, 0x31, 0x3D, 0x2D, 0x3C, 0x1C, 0x3B, 0x0B, 0x3A, 0x0A, 0x17, 0x07};
        GameState state = seatedAt(0, 2);
        state.recordPlay(2, last);
        byte[] answer = state.chooseWithTracker(hand, hand.length).clone();
        Arrays.sort(answer);
        assertArrayEquals("KKQQJJ", new byte[]{0x0B, 0x1C, 0x2D, 0x3B, 0x3C, 0x3D}, answer);
    }

    @Test
    public void theHintBeatsTheLastPlayOrFindsNothing() {
        byte[] pairOfFives = {0x05, 0x15};
        GameState state = seatedAt(0, 1);
        state.recordPlay(1, pairOfFives);
        byte[] hint = state.resolvePlay(new byte[]{0x0D, 0x1D, 0x09, 0x19, 0x07, 0x03}, 6);
        assertTrue(beats(pairOfFives, hint));

        state.recordPlay(1, new byte[]{0x02, 0x12});
        byte[] none = state.resolvePlay(new byte[]{0x0D, 0x1D, 0x09, 0x07, 0x03}, 5);
        assertTrue(none == null || none.length == 0);
    }
}
