/*
 * Holds the round's mode and phase, the player's cards and the last table play, with cards
 * converted from byte codes to Card objects. The game event listener drives the phase through
 * startGame, startRound, and endGame or exitGame, while reset and resetToNotStarted return it to
 * NOT_START.
 */
package com.solrirel.game.doudizhu.core;

import java.util.ArrayList;
import java.util.List;

public class RoundState implements ReadableRoundState {
    GameMode mode;

    @Override
    public GameMode getMode() {
        return mode;
    }

    RoundPhase phase;

    @Override
    public RoundPhase getPhase() {
        return phase;
    }

    List playerCards;

    @Override
    public List getPlayerCards() {
        return playerCards;
    }

    List tableCards;

    @Override
    public List getTableCards() {
        return tableCards;
    }

    int tableCardType;

    @Override
    public int getTableCardType() {
        return tableCardType;
    }

    public RoundState() {
        phase = RoundPhase.NOT_START;
    }

    public void reset() {
        phase = RoundPhase.NOT_START;
        playerCards = null;
        tableCards = null;
        // 100 is the type value kept whenever no play is on the table.
        tableCardType = 100;
    }

    public void startGame() {
        phase = RoundPhase.GAME_START;
    }

    public void startRound(byte[] playerCards) {
        phase = RoundPhase.START_PLAYING;
        // A fresh list is built each round, so lists handed out earlier by getPlayerCards stay as
        // they were.
        this.playerCards = new ArrayList();
        for (int i = 0; i < playerCards.length; ++i) {
            this.playerCards.add(Card.fromCode(playerCards[i]));
        }
    }

    public void endGame() {
        // Ending keeps playerCards but drops the table play and its type.
        tableCards = null;
        tableCardType = 100;
        phase = RoundPhase.GAME_END;
    }

    public void exitGame() {
        tableCards = null;
        tableCardType = 100;
        phase = RoundPhase.GAME_EXIT_END;
    }

    public void resetToNotStarted() {
        phase = RoundPhase.NOT_START;
        playerCards = null;
        tableCards = null;
        tableCardType = 100;
    }

    public void setTableCards(byte[] cards, int cardType) {
        // A new list on each call; the card selector receives this list through getTableCards.
        tableCards = new ArrayList();
        for (int i = 0; i < cards.length; ++i) {
            tableCards.add(Card.fromCode(cards[i]));
        }
        this.tableCardType = cardType;
    }
}
