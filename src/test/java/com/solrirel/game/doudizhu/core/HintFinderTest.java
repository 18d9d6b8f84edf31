package com.solrirel.game.doudizhu.core;

import static org.junit.Assert.assertEquals;

import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.client.GameState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

// The hint that completes the touched cards into an answer (CardSelector calls it on touch up).
public class HintFinderTest {

    static List<Card> cards(int... codes) {
        byte[] b = new byte[codes.length];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) codes[i];
        CardRules.sortByValue(b, b.length);
        List<Card> list = new ArrayList<>();
        for (byte c : b)
            list.add(Card.fromCode(c));
        return list;
    }

    // touches the given cards of the hand and returns the codes the hint stands out
    static String hint(int[] held, GameState phase, List<Card> last, int... touched) {
        List<Card> hand = cards(held);
        HintFinder finder = new HintFinder();
        finder.setHandCards(hand);
        finder.setLastCards(last);
        finder.setPhase(phase);
        List<Card> selected = new ArrayList<>();
        for (Card c : hand)
            for (int t : touched)
                if (c.code == (byte) t)
                    selected.add(c);
        finder.selectHintCards(selected);
        StringBuilder out = new StringBuilder();
        for (Card c : hand)
            if (c.state == CardState.STAND_OUT)
                out.append(String.format("%02x ", c.code));
        assertEquals(out.length() > 0, finder.getHintFound());
        return out.toString().trim();
    }

    @Test
    public void touchedCardsAreCompletedIntoAPlayThatBeatsTheLast() {
        int[] hand = {0x03, 0x04, 0x09, 0x19, 0x29, 0x0B, 0x1B, 0x4E, 0x4F};
        // answering a pair: one jack brings its twin
        assertEquals("1b 0b", hint(hand, GameState.NEED_RESPONSE_CARDS, cards(0x05, 0x15), 0x0B));
        // answering three with one: one nine brings the other two
        assertEquals("29 19 09", hint(hand, GameState.NEED_RESPONSE_CARDS, cards(0x08, 0x18, 0x28, 0x03), 0x19));
        // one joker brings the other: the rocket
        assertEquals("4f 4e", hint(hand, GameState.NEED_RESPONSE_CARDS, cards(0x02, 0x12), 0x4E));
        // a card too low gives no hint
        assertEquals("", hint(hand, GameState.NEED_RESPONSE_CARDS, cards(0x05, 0x15), 0x03));
        // answering a straight: not completed down to the last's lowest rank, which would not beat it
        int[] straight = {0x03, 0x04, 0x05, 0x06, 0x07, 0x0B};
        assertEquals("", hint(straight, GameState.NEED_RESPONSE_CARDS, cards(0x13, 0x14, 0x15, 0x16, 0x17), 0x04));
    }
}
