package com.solrirel.game.doudizhu.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class CardRulesTest {

    // "33344" -> 3♦3♣3♥4♦4♣; T J Q K A 2, x = small joker, X = big joker
    static byte[] cards(String ranks) {
        byte[] out = new byte[ranks.length()];
        int[] used = new int[16];
        for (int i = 0; i < out.length; i++) {
            char c = ranks.charAt(i);
            if (c == 'x' || c == 'X') {
                out[i] = (byte) (c == 'x' ? 0x4E : 0x4F);
                continue;
            }
            int rank = "A23456789TJQK".indexOf(c) + 1;
            out[i] = (byte) ((used[rank]++ << 4) | rank);
        }
        CardRules.sortByValue(out, out.length);
        return out;
    }

    static int type(String ranks) {
        byte[] c = cards(ranks);
        return CardRules.getType(c, c.length);
    }

    static boolean beats(String last, String play) {
        byte[] l = cards(last), p = cards(play);
        return CardRules.beats(l, l.length, p, p.length);
    }

    // the answers suggested (to the robots and the hint) in the last play's type; each must beat it
    static int answers(String hand, String last) {
        byte[] h = cards(hand), l = cards(last);
        int type = CardRules.getType(l, l.length);
        ChunkBuffer answers = CardRules.suggestCards(h, h.length, l, type)[type];
        for (int i = 0; i < answers.count; i++)
            assertTrue(CardRules.beats(l.clone(), l.length, Arrays.copyOf(answers.chunks[i], answers.lengths[i]), answers.lengths[i]));
        return answers.count;
    }

    @Test
    public void everyCombinationHasItsType() {
        assertEquals(0, type("7"));
        assertEquals(1, type("77"));
        assertEquals(2, type("777"));
        assertEquals(3, type("7774"));
        assertEquals(4, type("77744"));
        assertEquals(5, type("34567"));
        assertEquals(5, type("TJQKA"));
        assertEquals(6, type("334455"));
        assertEquals(7, type("777888"));
        assertEquals(8, type("77788849"));
        assertEquals(9, type("7778884499"));
        assertEquals(10, type("777749"));
        assertEquals(11, type("77774499"));
        assertEquals(11, type("77773333"));
        assertEquals(12, type("7777"));
        assertEquals(13, type("xX"));
    }

    @Test
    public void brokenCombinationsAreRefused() {
        assertEquals(100, type("78"));
        assertEquals(100, type("3456"));
        assertEquals(100, type("34568"));
        assertEquals(100, type("JQKA2"));
        assertEquals(100, type("3344"));
        assertEquals(100, type("334466"));
        assertEquals(100, type("777999"));
        assertEquals(100, type("AAA222"));
        assertEquals(100, type("77745"));
        assertEquals(100, type("2x"));
    }

    @Test
    public void aPlayBeatsOnlyAHigherOneOfTheSameShape() {
        assertTrue(beats("K", "A"));
        assertTrue(beats("A", "2"));
        assertTrue(beats("2", "x"));
        assertTrue(beats("x", "X"));
        assertFalse(beats("9", "9"));
        assertFalse(beats("9", "8"));
        assertTrue(beats("99", "TT"));
        assertFalse(beats("99", "T"));
        assertTrue(beats("3334", "444K"));
        assertFalse(beats("444K", "3332"));
        assertTrue(beats("33399", "44455"));
        assertFalse(beats("33399", "4445"));
        assertTrue(beats("34567", "45678"));
        assertFalse(beats("34567", "456789"));
        assertTrue(beats("334455", "445566"));
        assertTrue(beats("333444", "444555"));
        assertTrue(beats("33344456", "44455537"));
        assertTrue(beats("3334445566", "4445553377"));
        assertTrue(beats("333345", "444456"));
        assertTrue(beats("33334455", "44445566"));
        assertFalse(beats("444456", "33334455"));
        assertTrue(beats("33335555", "66667777"));
        // a plane's kickers that make a triple of their own (KKK, 333) are no part of it
        assertTrue(beats("444555666KKK", "555666777333"));
        assertFalse(beats("555666777333", "444555666KKK"));
    }

    @Test
    public void planesAndTwoBombsAreAnsweredByTheirOwnRanks() {
        assertEquals(2, answers("777888999TTTJQ34", "444555666KKK"));
        assertEquals(2, answers("TTTJJJQQQKKK4567", "777888999333"));
        // the bomb 5555 carried as two pairs
        assertEquals(2, answers("66677788833994455", "3334445555"));
        // two bombs: the higher one is compared
        assertEquals(0, answers("44447788", "33335555"));
        assertEquals(1, answers("66667788", "33335555"));
    }

    @Test
    public void bombsBeatEverythingButHigherBombsAndTheRocket() {
        assertTrue(beats("2", "3333"));
        assertTrue(beats("3456789TJQKA", "3333"));
        assertTrue(beats("AAA22", "3333"));
        assertTrue(beats("3333", "4444"));
        assertFalse(beats("4444", "3333"));
        assertTrue(beats("2222", "xX"));
        assertTrue(beats("3", "xX"));
        assertFalse(beats("xX", "2222"));
        assertFalse(beats("3333", "22"));
    }
}
