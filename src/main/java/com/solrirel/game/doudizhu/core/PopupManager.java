/*
 * Shows chat messages as timed tip popups near each seat and keeps the chat history for the chat
 * board. showChat computes popup positions from the layout, posts a PopupRunnable to the main
 * looper to display the tip, and adds the message to the history; getMessages returns a copy of
 * that list. clearPopups, called when the gaming screen is left, dismisses the message popup and
 * every tip and empties the history. Outgoing chat goes through the client given to setClient.
 */
package com.solrirel.game.doudizhu.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.game.basicscreens.ChatMessageHandler;
import com.solrirel.game.doudizhu.activities.game.basicscreens.MessagePopup;
import com.solrirel.game.doudizhu.activities.game.basicscreens.PlayerInfo;
import com.solrirel.game.doudizhu.activities.game.basicscreens.TipPopup;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.client.SeatId;

import java.util.ArrayList;
import java.util.List;

public class PopupManager implements ChatMessageHandler {
    Context context;
    /**
     * Appended under this object's lock in showChat and copied under the same lock in getMessages.
     */
    private ArrayList messages = new ArrayList();
    MessagePopup messagePopup;

    TipPopup hostTip;
    TipPopup player1Tip;
    TipPopup player2Tip;

    Handler handler;

    int tipX;
    int sidePlayerY;
    int hostY;

    private PlayerClient client;

    public PopupManager(Context context) {
        handler = new PopupHandler(this, Looper.getMainLooper());
        this.context = context;
        messagePopup = new MessagePopup(context);
        GameScreenManager.getInstance().addListener(new GameStateListener(this));
    }

    public synchronized void showChat(PlayerInfo info, SeatId playerPosition) {
        // Coordinates are recomputed on each call, so they follow the current Layout values.
        sidePlayerY = Layout.sideMargin + Layout.logoHeight
                + ScreenDimens.getInstance().getDimensionForScreen(52);
        tipX = Layout.sideMargin + Layout.logoWidth;
        hostY = Layout.actionBarTop - Layout.logoHeight;
        // The tip appears later on the main thread, while the message joins the history at once.
        handler.post(new PopupRunnable(this, playerPosition, info));

        messages.add(info);
    }

    public void setClient(PlayerClient client) {
        this.client = client;
    }

    public void showChatBoard() {
        GameContext.getInstance().post(new ShowBoardRunnable(this));
    }

    final void clearPopups() {
        messagePopup.dismiss();
        if (hostTip != null) {
            hostTip.dismiss();
            hostTip = null;
        }
        if (player1Tip != null) {
            player1Tip.dismiss();
            player1Tip = null;
        }
        if (player2Tip != null) {
            player2Tip.dismiss();
            player2Tip = null;
        }
        messages.clear();
    }

    @Override
    public void sendMessage(String message, int messageIndex) {
        // With no client set through setClient, the message is dropped.
        if (client != null) {
            client.sendChat(message, messageIndex);
        }
    }

    @Override
    public synchronized List getMessages() {
        ArrayList list = new ArrayList();
        for (Object o : messages) {
            list.add(o);
        }
        return list;
    }
}
