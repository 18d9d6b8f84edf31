/*
 * Card table operations for the UI: assigning cards and card states, routing touch events, and
 * reading the cards held in a given state.
 */
package com.solrirel.game.doudizhu.core;

import com.solrirel.game.uiframework.TouchEvent;

import java.util.List;

public interface GameTable {
    void setStates(List toStates, CardState targetState);

    void setCards(List cards, List lastPlayed);

    boolean onTouchDown(TouchEvent event);

    byte[] getCardsInState(CardState state);

    boolean hasStandOutCards();

    void onTouchMove(TouchEvent event);

    boolean canSendSelected();

    void onTouchUp(TouchEvent event);
}
