/*
 * Turns touches on the player's hand into card selection states and into plays. A press marks the
 * touched cards. A move marks the cards swept over and, once dragged above the hand area, turns
 * every selected or touched card to FLY. On release, a valid flying set is sent through the
 * sender's action listener, an invalid one falls back to STAND_OUT, and a plain tap toggles cards
 * and may let HintFinder complete the selection. Validity comes from CardRules and depends on
 * playState and lastPlayed. Touches are ignored unless a play state allows playing and setCards
 * supplied lists of equal length.
 */
package com.solrirel.game.doudizhu.core;

import android.graphics.Rect;

import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.uiframework.TouchEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardSelector implements GameTable {

    /**
     * Core controller whose action listener receives the codes of a play made by dragging.
     */
    private com.solrirel.game.doudizhu.core.GameController sender;
    /**
     * Game-screen controller, used here only to play the card-select sound.
     */
    private GameController board;
    private GameState playState;
    /**
     * Kept in step with the hand, the last play and the play state so it can offer hint
     * selections.
     */
    private HintFinder hintFinder = new HintFinder();
    //touch area of the hand
    private Rect area;
    /**
     * Parallel to cardRects: the rect at index j is the touch area of the card at index j.
     */
    private List cards;
    private List cardRects;

    /**
     * Set once the user deselects a card in the current play state; it blocks hint auto-completion
     * until setPlayState sees a new state.
     */
    private boolean cardsDeselected;
    //cards last played by the previous player
    private List lastPlayed;
    //whether selected cards are being dragged upwards
    private boolean flying;

    public void init(GameController board, com.solrirel.game.doudizhu.core.GameController sender) {
        this.sender = sender;
        this.board = board;
        area = new Rect();
        area.left = 0;
        // Hand area runs the full screen width, from Layout.bottomY to the bottom of the screen.
        area.top = Layout.bottomY;
        area.right = Layout.screenWidth;
        area.bottom = Layout.screenHeight;
    }

    public void setLastPlayed(List lastPlayed) {
        this.lastPlayed = lastPlayed;
        hintFinder.setLastCards(lastPlayed);
    }

    @Override
    public void setCards(List cardRects, List cards) {
        this.cardRects = cardRects;
        this.cards = cards;
        hintFinder.setHandCards(cards);
    }

    public void setPlayState(GameState state) {
        // Only a change of state resets the hint search and the deselect flag; repeating the same
        // state keeps them.
        if (state != playState) {
            cardsDeselected = false;
            hintFinder.reset();
            hintFinder.setPhase(state);
            playState = state;
        }
    }

    /**
     * state corresponding to moment in which player could play
     * @return true or false
     */
    private boolean canPlay() {
        return playState != null && (playState == GameState.NEED_RESPONSE_CARDS
                || playState == GameState.NEED_SEND_OUT_CARDS
                || playState == GameState.DIZHU_NEED_SEND_FIRST_CARDS);
    }

    /**
     * whether client has cards
     */
    private boolean hasCards() {
        return cards != null && cardRects != null && area != null
                && cards.size() == cardRects.size();
    }

    /**
     * marks the touched cards as chosen
     * @return whether the touch was taken inside the hand area while playing
     */
    @Override
    public boolean onTouchDown(TouchEvent event) {
        flying = false;
        // A press outside the hand area, or when play is not allowed, returns false and changes no
        // state.
        if (canPlay() && hasCards() && area.contains(event.x, event.y)) {
            for (int j = 0; j < cardRects.size(); j++) {
                // Every card whose rect contains the point is updated, not only one.
                if (((Rect) (cardRects.get(j))).contains(event.x, event.y)) {
                    Card card = (Card) cards.get(j);
                    if (card.state == CardState.NORMAL) {
                        // 0.短暂往上跳动
                        card.state = CardState.CHOOSE_NORMAL_DOWN;
                    } else if (card.state == CardState.STAND_OUT)
                        card.state = CardState.CHOOSE_STAND_OUT;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTouchMove(TouchEvent event) {
        if (canPlay() && hasCards()) {
            // After cards have started flying, sweeping over the hand no longer changes
            // selections.
            if (!flying) {
                for (int j = 0; j < cardRects.size(); j++) {
                    if (((Rect) (cardRects.get(j))).contains(event.x, event.y)) {
                        Card card = (Card) cards.get(j);
                        if (card.state == CardState.NORMAL) {
                            card.state = CardState.CHOOSE_NORMAL;
                        } else if (card.state == CardState.STAND_OUT)
                            card.state = CardState.CHOOSE_STAND_OUT;
                    }
                }
            }
            // CHOOSE_STAND_OUT cards fly too, so a selected card touched on press goes with the
            // drag.
            if (event.dragging && event.y < area.top) {
                for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
                    Card c = (Card) iterator.next();
                    if (c.state == CardState.STAND_OUT || c.state == CardState.CHOOSE_STAND_OUT
                            || c.state == CardState.CHOOSE_NORMAL || c.state == CardState.CHOOSE_NORMAL_DOWN) {
                        flying = true;
                        c.state = CardState.FLY;
                    }
                }
            }
        }
    }

    @Override
    public void onTouchUp(TouchEvent event) {
        if (canPlay() && hasCards()) {
            // Sent cards keep the FLY state here; only the codes leave through the listener.
            if (event.dragging && event.y < area.top && canSendFlying()) {
                flying = false;
                sender.getActionListener().setCards(getCardsInState(CardState.FLY));
            } else if (flying) {
                for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
                    Card c = (Card) iterator.next();
                    if (c.state == CardState.FLY)
                        c.state = CardState.STAND_OUT;
                }
                flying = false;
            } else {
                List listCardsInStandState = new ArrayList();
                for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
                    Card c = (Card) iterator.next();
                    if (c.state == CardState.CHOOSE_NORMAL || c.state == CardState.CHOOSE_NORMAL_DOWN) {
                        c.state = CardState.STAND_OUT;
                        listCardsInStandState.add(c);
                        board.playSelectCard();
                    } else if (c.state == CardState.CHOOSE_STAND_OUT) {
                        c.state = CardState.NORMAL;
                        cardsDeselected = true;
                        board.playSelectCard();
                    } else if (c.state == CardState.STAND_OUT)
                        listCardsInStandState.add(c);
                }
                // Hint completion runs only when the current selection is not already a valid
                // play, at least one card is selected, no hint has been found yet and nothing was
                // deselected in this state.
                if (!canSendSelected() && listCardsInStandState.size() > 0
                        && !hintFinder.getHintFound() && !cardsDeselected) {
                    hintFinder.selectHintCards(listCardsInStandState);
                }
            }
        }
    }

    /**
     * whether the selected cards form a valid play
     * @return true or false on certain state
     */
    @Override
    public boolean canSendSelected() {
        // CHOOSE_STAND_OUT counts for hasStandOutCards, but only STAND_OUT cards are checked as
        // the play.
        if (playState != null && hasStandOutCards()) {
            List listCardsInStandState = new ArrayList();
            for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
                Card c = (Card) iterator.next();
                if (c.state == CardState.STAND_OUT) {
                    listCardsInStandState.add(c);
                }
            }
            return isValidPlay(listCardsInStandState);
        } else {
            return false;
        }
    }

    /**
     * whether the dragged cards form a valid play
     * @return result
     */
    private boolean canSendFlying() {
        if (playState != null) {
            if (flying) {
                List listCardsInFlyState = new ArrayList();
                for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
                    Card c = (Card) iterator.next();
                    if (c.state == CardState.FLY)
                        listCardsInFlyState.add(c);
                }
                return isValidPlay(listCardsInFlyState);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * verify whether cards can be sent
     * @param cards cards
     * @return true or false
     */
    private boolean isValidPlay(List cards) {
        if (cards.size() != 0) {
            byte[] byteCards = new byte[cards.size()];
            for (int i = 0; i < byteCards.length; i++) {
                byteCards[i] = ((Card) cards.get(i)).code;
            }
            if (playState == GameState.NEED_SEND_OUT_CARDS || playState == GameState.DIZHU_NEED_SEND_FIRST_CARDS) {
                // leading play: any recognised card type
                return CardRules.getType(byteCards, byteCards.length)
                        != 100;
            } else if (playState == GameState.NEED_RESPONSE_CARDS) {
                // Responding needs the previous play; without it nothing is valid.
                if (lastPlayed != null) {
                    byte[] lastPlayedCards = new byte[lastPlayed.size()];
                    for (int i = 0; i < lastPlayed.size(); i++) {
                        lastPlayedCards[i] = ((Card) lastPlayed.get(i)).code;
                    }
                    // The previous play goes first and the candidate second.
                    return CardRules.beats(lastPlayedCards, lastPlayedCards.length, byteCards, byteCards.length);
                } else
                    return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean hasStandOutCards() {
        if (cards != null && cards.size() != 0) {
            for (Iterator iterator = cards.iterator(); iterator.hasNext(); )
            {
                Card c = (Card) iterator.next();
                if (c.state == CardState.STAND_OUT || c.state == CardState.CHOOSE_STAND_OUT)
                    return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * get cards in certain state
     * @param state card state
     * @return codes of the cards
     */
    @Override
    public byte[] getCardsInState(CardState state) {
        // Codes come out in hand order; the result is an empty array when no card is in that
        // state.
        List listCardsInState = new ArrayList();
        for (Iterator iterator = cards.iterator(); iterator.hasNext(); ) {
            Card c = (Card) iterator.next();
            if (c.state == state)
                listCardsInState.add(c);
        }
        byte out[] = new byte[listCardsInState.size()];
        for (int i = 0; i < listCardsInState.size(); i++) {
            out[i] = ((Card) listCardsInState.get(i)).code;
        }
        return out;
    }

    //reset all state to normal
    public void resetStates() {
        Card c;
        // The loop's update clause runs after each next(), so every card in the hand is set to
        // NORMAL.
        for (Iterator iterator = cards.iterator(); iterator.hasNext(); c.state = CardState.NORMAL)
            c = (Card) iterator.next();
    }

    /**
     * select cards by their codes
     * @param cardsIndex card codes
     */
    public void selectByCodes(byte[] cardsIndex) {
        if (cardsIndex != null)
            for (int i = 0; i < cardsIndex.length; i++) {
                Iterator iterator = cards.iterator();
                while (iterator.hasNext()) {
                    Card c = (Card) iterator.next();
                    // Each code selects only the first card with that code.
                    if (c.code == cardsIndex[i]) {
                        c.state = CardState.STAND_OUT;
                        break;
                    }
                }

            }

    }

    @Override
    public void setStates(List cardsList, CardState state) {
        if (cardsList != null && cards != null) {
            for (int i = 0; i < cardsList.size(); i++) {
                for (Iterator iterator1 = cards.iterator(); iterator1.hasNext(); ) {
                    Card c1 = (Card) iterator1.next();
                    Card c2 = (Card) cardsList.get(i);
                    // Cards are matched by code, not by reference, and only the first match in the
                    // hand changes state.
                    if (c1.code == c2.code) {
                        c1.state = state;
                        break;
                    }
                }

            }

        }
    }
}
