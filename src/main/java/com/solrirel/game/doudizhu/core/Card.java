package com.solrirel.game.doudizhu.core;

import com.solrirel.game.doudizhu.buffer.CardRules;

import java.util.List;

/**
 * Card entry with its code, rank, points, suit name and selection state
 */
public class Card {
    public byte code;
    public int rank;
    public String suitName;       // suit name
    public int points;
    public CardState state;
    /**
     * @param code code of card
     */
    public static Card fromCode(byte code) {
        Card card = new Card();
        card.code = code;
        byte color = CardRules.getSuitBits(code);
        card.rank = CardRules.getRankIndex(code);
        card.points = CardRules.getValue(code);
        if (color == 0) {
            card.suitName = "square";
        } else if (color == 0x10) {
            card.suitName = "grass";
        } else if (color == 0x20) {
            card.suitName = "heart";
        } else if (color == 0x30) {
            card.suitName = "peach";
        }
        card.state = CardState.NORMAL;
        return card;
    }

    /**
     * transform cards to byte array
     * @return byte array
     */
    public static byte[] toBytes(List listCards) {
        byte[] cardsByte = new byte[listCards.size()];
        for (int i = 0; i < listCards.size(); i++) {
            cardsByte[i] = ((Card) listCards.get(i)).code;
        }
        return cardsByte;
    }
}
