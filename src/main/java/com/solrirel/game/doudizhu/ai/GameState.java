/*
 * Tracks one three-seat round for the AI and picks the cards it plays. recordPlay stores each
 * play's seat and cards, raises a flag the first time a value-16 or value-17 card appears, and
 * adds to a running count of cards played per seat. The role and card-left queries combine those
 * counts with the landlord and own seats, which the setters must supply first. PlayStrategy and
 * CardPlayer are built around this object and read those queries when loaded with a hand.
 * resolvePlay asks the tracker first and, if it has no play, falls back to CardRules suggestions
 * against the last play.
 */
package com.solrirel.game.doudizhu.ai;

import android.app.Activity;

import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.UtilImpl;
import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.buffer.ChunkBuffer;

public class GameState {
    private int landlordSeat;
    private int ownSeat;
    private int lastPlayedSeat;
    private byte[] lastCards;
    private boolean bigJokerSeen;
    private boolean smallJokerSeen;
    /**
     * Indexed by seat 0 to 2; a seat outside that range passed to recordPlay throws when the count
     * is updated.
     */
    private int[] cardsPlayedBySeat = new int[3];

    private PlayStrategy strategy;

    private CardPlayer tracker;

    public GameState() {
        // native check of the package name; any other result than 2010 is reported to the game
        try {
            GameContext gctx = GameContext.getInstance();
            if (gctx != null) {
                Activity activty = gctx.getActivity();
                UtilImpl util = new UtilImpl();
                String applicationPkgName = activty.getPackageName();
                int iResult = util.nativeCheck4(applicationPkgName);
                if (iResult != 2010) {
                    GameContext.getInstance().onCheckFailed();
                }
            }
        } catch (Exception e) {
        }

        // Both helpers keep a reference to this object and call back into its package-private
        // queries, so they see later recordPlay updates.
        strategy = new PlayStrategy(this);
        tracker = new CardPlayer(this);
    }

    public void setLandlordSeat(int landlordSeat) {
        this.landlordSeat = landlordSeat;
    }

    public void setOwnSeat(int ownSeat) {
        this.ownSeat = ownSeat;
    }

    /**
     * Clears only the joker flags and the per-seat counts; lastCards, lastPlayedSeat and both
     * seats keep their values.
     */
    public void reset() {
        bigJokerSeen = false;
        smallJokerSeen = false;
        cardsPlayedBySeat[0] = cardsPlayedBySeat[1] = cardsPlayedBySeat[2] = 0;
    }

    /**
     * The array is kept by reference and later read by the strategies through getLastCards.
     */
    public void recordPlay(int seat, byte[] cards) {
        lastPlayedSeat = seat;
        lastCards = cards;

        // Once both flags are set, the scan over the played cards is skipped.
        if (smallJokerSeen == false || bigJokerSeen == false) {
            for (int i = 0; i < lastCards.length; i++) {
                if (CardRules.getValue(lastCards[i]) == 16)
                    smallJokerSeen = true;
                if (CardRules.getValue(lastCards[i]) == 17)
                    bigJokerSeen = true;
            }
        }

        // Counts only grow until reset, e.g. seat 1 playing three cards twice gives 6.
        cardsPlayedBySeat[lastPlayedSeat] += lastCards.length;
    }

    public byte[] chooseWithStrategy(byte[] stateCards, int stateCardCount) {
        strategy.load(stateCards, stateCardCount);
        return strategy.choosePlay();
    }

    public byte[] chooseWithTracker(byte[] stateCards, int stateCardCount) {
        tracker.load(stateCards, stateCardCount);
        return tracker.choosePlay();
    }

    public byte[] chooseDefault(byte[] stateCards, int stateCardCount) {
        return chooseWithStrategy(stateCards, stateCardCount);
    }

    /**
     * lastCards must already be set by recordPlay, because the fallback reads its type and length;
     * the result can still be null or empty when no suggestion bucket has an entry.
     */
    public byte[] resolvePlay(byte[] cards, int cardCount) {
        byte[] out = chooseWithTracker(cards, cardCount);

        // no play from the tracker: take the first suggestion of the last type, else of type 12, else of type 13
        if (out == null || out.length == 0) {
            int lastCardsType = CardRules.getType(lastCards, lastCards.length);
            ChunkBuffer[] cbs = CardRules.suggestCards(cards, cardCount,
                    lastCards, lastCardsType);
            // The suggestions are indexed by type code; the first chunk of a bucket is copied into
            // a fresh array of that chunk's recorded length.
            if (cbs[lastCardsType].count > 0) {
                out = new byte[cbs[lastCardsType].lengths[0]];
                System.arraycopy(cbs[lastCardsType].chunks[0], 0, out, 0,
                        out.length);
            } else if (cbs[12].count > 0) {
                out = new byte[cbs[12].lengths[0]];
                System.arraycopy(cbs[12].chunks[0], 0, out, 0,
                        out.length);
            } else if (cbs[13].count > 0) {
                out = new byte[cbs[13].lengths[0]];
                System.arraycopy(cbs[13].chunks[0], 0, out,
                        0, out.length);
            }
        }

        return out;
    }

    byte[] getLastCards() {
        return lastCards;
    }

    boolean isBigJokerSeen() {
        return bigJokerSeen;
    }

    boolean isSmallJokerSeen() {
        return smallJokerSeen;
    }

    /**
     * False when this seat or its partner played last; true when the landlord played, or when this
     * seat is the landlord and anyone else played.
     */
    boolean isOpponentPlayedLast() {
        boolean cond = false;
        if (lastPlayedSeat != ownSeat) {
            if (ownSeat == landlordSeat)
                cond = true;
            else if (lastPlayedSeat == landlordSeat)
                cond = true;
        }
        return cond;
    }

    /**
     * Assumes 17 starting cards per non-landlord seat, e.g. landlord 0 and own seat 1 give partner
     * seat 2, and 5 cards played by seat 2 leave 12; returns -1 for the landlord.
     */
    int partnerCardsLeft() {
        if (ownSeat == landlordSeat)
            return -1;

        for (int i = 0; i < 3; i++) {
            if (i != landlordSeat && i != ownSeat)
                return 17 - cardsPlayedBySeat[i];
        }

        return -1;
    }

    /**
     * As landlord, takes the smaller hand of the two others, e.g. 4 and 9 played give 13 and 8, so
     * 8; otherwise the landlord is assumed to start with 20.
     */
    int opponentCardsLeft() {
        int min;

        if (ownSeat == landlordSeat) {
            min = 17;
            for (int i = 0; i < 3; i++) {
                if (i != ownSeat && 17 - cardsPlayedBySeat[i] < min)
                    min = 17 - cardsPlayedBySeat[i];
            }
        } else {
            min = 20 - cardsPlayedBySeat[landlordSeat];
        }

        return min;
    }

    byte nextSeat() {
        // (ownSeat + 2) % 3, so seat 0 gives 2, seat 1 gives 0, seat 2 gives 1.
        return (byte) ((ownSeat + 3 - 1) % 3);
    }

    /**
     * True only when this seat is not the landlord and the seat from nextSeat is not the landlord
     * either, which leaves the partner.
     */
    boolean isPartnerNext() {
        if (landlordSeat == ownSeat || nextSeat() == landlordSeat)
            return false;
        return true;
    }
}
