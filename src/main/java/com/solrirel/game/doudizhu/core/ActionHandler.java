/*
 * Adapts the controller to the CardAgent interface. getCards asks the AI state for a play that
 * fits the host's game state, setCards sends chosen cards through the client, clear requests a
 * restart, and play resets the round once a game has ended. Most paths end with
 * controller.onReady(), which marks a refresh and, in auto-play, passes the new state on.
 */
package com.solrirel.game.doudizhu.core;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.client.CardAgent;
import com.solrirel.game.doudizhu.client.GameState;

class ActionHandler implements CardAgent {
    final GameController controller;

    ActionHandler(GameController controller) {
        this.controller = controller;
    }

    @Override
    public void clear() {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "GameLogic. Set game send card finished");
        }
        controller.client.requestRestart();
        controller.onReady();
    }

    @Override
    public byte[] getCards() {
        byte[] cards = null;

        GameState state = controller.table.host.state;
        if (state == GameState.NEED_SEND_OUT_CARDS
                || state == GameState.DIZHU_NEED_SEND_FIRST_CARDS) {
            controller.onReady();

            // When the host must lead, the AI picks a default play from the host's card bytes and
            // remaining cards; onReady has already set the refresh flag by then.
            cards = controller.aiState.chooseDefault(controller.table.host.cardBytes,
                    controller.table.host.remainingCards);
        } else if (state == GameState.NEED_RESPONSE_CARDS) {
            cards = controller.aiState
                    .resolvePlay(controller.table.host.cardBytes,
                            controller.table.host.remainingCards);
            // An empty or null suggestion is treated as a pass: the pass goes to the client and
            // the method returns null instead of an empty array.
            if (cards == null || cards.length <= 0) {
                controller.onReady();

                controller.client.sendPassCard();
                cards = null;
            } else {
                controller.onReady();
            }
        } else {
            controller.onReady();
        }

        return cards;
    }

    @Override
    public void play() {
        // Acts only after a finished game, clearing the round phase, the table, the score counter
        // and the result display.
        if (controller.roundState.getPhase() == RoundPhase.GAME_END) {
            controller.roundState.resetToNotStarted();

            controller.client.clearTable();

            controller.scoreCounter.reset();
            controller.uiController.clearResult();

            controller.onReady();
        }
    }

    @Override
    public void setCards(byte[] cards) {
        controller.client.sendOutCard(cards);
        controller.onReady();
    }
}
