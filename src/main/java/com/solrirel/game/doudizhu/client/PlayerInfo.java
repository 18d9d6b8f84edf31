/*
 * Holds the display-side state of one seat: identity, score, avatar, and the cards it holds or
 * last played. cardBytes is the source of the hand, and every change to it ends in
 * rebuildCardList, which rebuilds cardList from the first remainingCards bytes. When cardBytes is
 * null, remainingCards is still tracked as a bare count and cardList stays null. setHandCards
 * separately turns the last play into handCards, in the order CardRules arranges for its type.
 */
package com.solrirel.game.doudizhu.client;

import android.graphics.Bitmap;

import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.core.Card;
import com.solrirel.game.doudizhu.message.PlayerProfile;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfo {
    public SeatId seatId;
    public Bitmap avatar;
    public byte[] cardBytes;
    public List cardList;
    public byte[] handData;
    public int handType;
    public List handCards;
    public boolean hasPlayed;
    public boolean isRobot;
    public boolean isMale;
    public long scoreChange;
    public String name;
    public int position;
    public int remainingCards;
    public PlayerRole role;
    public long score;
    public GameState state;
    public String playerId;
    public int userId;

    public PlayerInfo() {
        this.handCards = new ArrayList();
        this.cardList = new ArrayList();
        // -1 marks userId and position as not yet assigned.
        this.userId = -1;
        this.position = -1;
        this.isMale = false;
        this.role = PlayerRole.UNKNOWN;
        this.state = GameState.BEFORE_READY;
        this.avatar = null;
    }

    public void reset() {
        setCardBytes(null);
        this.hasPlayed = false;
        this.handData = null;
        this.state = GameState.DISTRIBUTING_CARDS;
        this.role = PlayerRole.UNKNOWN;
        this.scoreChange = 0;
    }

    public void updateFromUser(com.solrirel.game.doudizhu.message.PlayerInfo user) {
        // The flags are copied as the code maps them: isRobot from the message's ready field, and
        // isMale as the inverse of its online field.
        this.isRobot = user.ready;
        this.position = user.seat;
        this.userId = user.id;
        this.name = user.name;
        this.playerId = user.info;
        this.state = GameState.BEFORE_READY;
        this.isMale = !user.online;
        this.score = user.score;
        // The avatar changes only when photo bytes are present and decode to a bitmap; otherwise
        // the previous bitmap is kept.
        if (user.data != null && user.data.length > 0) {
            Bitmap photo = UserImageManager.decodePhoto(GameContext.getInstance().getContext().getApplicationContext(), user.data);
            if (photo != null) {
                this.avatar = photo;
            }
        }
    }

    public void updateFromRoom(PlayerProfile user) {
        this.isRobot = user.isVip;
        this.position = user.rank;
        this.name = user.nickname;
        this.playerId = user.avatarUrl;
        this.state = GameState.BEFORE_READY;
        this.isMale = !user.isReady;
        this.score = user.chips;
    }

    public void setHandCards(byte[] hand, int type) {
        this.handData = hand;
        this.handType = type;
        if (hand == null) {
            this.handCards = null;
            return;
        }
        this.handCards = new ArrayList();
        // The played cards are rearranged for the given hand type before being converted to Card
        // objects.
        byte[] data = CardRules.arrangeWithKickers(hand, hand.length, type);
        for (int i = 0; i < data.length; i++) {
            this.handCards.add(Card.fromCode(data[i]));
        }
    }

    public void setCardBytes(byte[] bytes) {
        this.cardBytes = bytes;
        // An empty array gives a count of 0 but still builds an empty cardList, since the bytes
        // are non-null.
        if (bytes == null || bytes.length <= 0) {
            this.remainingCards = 0;
        } else {
            this.remainingCards = bytes.length;
        }
        rebuildCardList();
    }

    public void addLandlordCards(byte[] cards) {
        // The count becomes 20 even when the cards themselves are unknown, so a hidden landlord
        // hand still shows its size.
        this.remainingCards = 20;
        if (this.cardBytes != null) {
            // The three bottom cards are appended after the 17 dealt cards.
            byte[] oldCards = this.cardBytes;
            this.cardBytes = new byte[20];
            System.arraycopy(oldCards, 0, this.cardBytes, 0, oldCards.length);
            // Assumes 17 held cards and 3 new ones: 17 + 3 fills the 20 slots before sorting.
            System.arraycopy(cards, 0, this.cardBytes, 17, cards.length);
            CardRules.sortByValue(this.cardBytes, 20);
        }
        rebuildCardList();
    }

    public void removeCards(byte[] cards) {
        if (this.cardBytes != null) {
            // Removal searches only the live prefix, and the count drops even when the bytes are
            // unknown, e.g. 20 - 4 = 16.
            CardRules.removeCards(cards, this.cardBytes, this.remainingCards);
        }
        this.remainingCards -= cards.length;
        rebuildCardList();
    }

    private void rebuildCardList() {
        if (this.cardBytes != null) {
            this.cardList = new ArrayList();
            for (int i = 0; i < this.remainingCards; i++) {
                this.cardList.add(Card.fromCode(this.cardBytes[i]));
            }
            return;
        }
        this.cardList = null;
    }
}
