/*
 * Central hub of the game core: it owns the event listener, action handler, button handler, score
 * counter, round state and card selector, and each of them reaches shared state back through this
 * object. The constructor builds those parts. start must run before any event arrives, because it
 * supplies the client, the table and the auto-action controller they depend on. onReady is the
 * common signal that state changed: it sets the flag polled by checkRefresh and, in auto-play,
 * hands the host's state to the auto-action controller. exit pauses the UI and detaches the event
 * listener from the client.
 */
package com.solrirel.game.doudizhu.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrirel.game.doudizhu.activities.common.ActionCallback;
import com.solrirel.game.doudizhu.activities.common.AutoActionController;
import com.solrirel.game.doudizhu.ai.GameState;
import com.solrirel.game.doudizhu.client.CardAgent;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.client.PlayerTable;

public class GameController {
    /**
     * Set by onReady or when the client flushes messages; checkRefresh reports it and clears it.
     */
    private boolean refreshNeeded;
    /**
     * One-shot flag set by skipNextCheck; it makes the next checkRefresh return true whatever
     * refreshNeeded holds.
     */
    private boolean skipCheck;
    private GameEventListener gameEventListener;
    public com.solrirel.game.doudizhu.client.GameEventListener getGameListener() {
        return gameEventListener;
    }

    ActionHandler actionListener;
    public CardAgent getActionListener() {
        return actionListener;
    }

    ScoreCounter scoreCounter;
    public ScoreMultiple getScoreMultiple() {
        return scoreCounter;
    }

    RoundState roundState;
    public ReadableRoundState getRoundState() {
        return roundState;
    }

    PlayerTable table;
    public PlayerSource getPlayerSource() {
        return table;
    }

    private ButtonHandler buttonHandler;
    public ButtonListener getButtonListener() {
        return buttonHandler;
    }

    CardSelector cardSelector;
    public GameTable getCardSelector() {
        return cardSelector;
    }

    Context context;
    PlayerClient client;
    ActionCallback actionCallback;
    com.solrirel.game.doudizhu.activities.game.GameController uiController;
    SharedPreferences preferences;
    PopupManager popupManager;

    AutoActionController autoActionController;
    GameState aiState;
    /**
     * Starts false; while true, onReady forwards every state change to autoActionController.
     */
    boolean autoPlay;

    public GameController(Context context) {
        gameEventListener = new GameEventListener(this);
        scoreCounter = new ScoreCounter();
        roundState = new RoundState();
        actionListener = new ActionHandler(this);
        buttonHandler = new ButtonHandler(this);
        cardSelector = new CardSelector();
        aiState = new GameState();
        autoPlay = false;

        this.context = context;
        uiController = com.solrirel.game.doudizhu.activities.game.GameController
                .getInstance();
        // Mode 0 is Context.MODE_PRIVATE; the host's score is written here at game end.
        preferences = context.getSharedPreferences("game", 0);
        popupManager = new PopupManager(context);
    }

    public void exit() {
        uiController.pause();
        client.removeGameListener(gameEventListener);
    }

    public boolean checkRefresh() {
        // The local result defaults to true and is kept only while a skip is pending, and the
        // field is cleared on every call, so each change is reported once.
        boolean refreshNeeded = true;
        uiController.start();
        // A true result from flushMessages also counts as a change.
        if (client.flushMessages()) this.refreshNeeded = true;
        if (table.host != null) {
            cardSelector.setPlayState(table.host.state);
        }
        // a pending skip forces a refresh once
        if (skipCheck) {
            skipCheck = false;
        } else {
            refreshNeeded = this.refreshNeeded;
        }
        this.refreshNeeded = false;
        return refreshNeeded;
    }

    public void skipNextCheck() {
        skipCheck = true;
    }

    final void onReady() {
        refreshNeeded = true;

        if (autoPlay) {
            // Depends on start having run, since both autoActionController and table are set
            // there.
            autoActionController.onStateChanged(table.host.state);
        }
    }

    final PlayerInfo getSeat(int seatId) {
        return table.getSeat(seatId);
    }

    /**
     * Binds the client and its table, resets the score and round, and builds the auto-action
     * controller that onReady uses; it must precede any event.
     */
    public void start(PlayerClient client, GameMode mode, ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
        this.client = client;
        roundState.mode = mode;
        table = client.table;
        popupManager.setClient(client);

        scoreCounter.reset();
        roundState.reset();
        autoActionController = new AutoActionController(this, client);

        uiController.resume();
        cardSelector.init(uiController, this);
    }
}
