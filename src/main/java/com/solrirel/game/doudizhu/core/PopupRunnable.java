/*
 * Shows one chat tip for a seat on the main thread. Any earlier tip for that seat is dismissed, a
 * new TipPopup is created from the seat's layout and placed at the manager's coordinates, and a
 * message is scheduled to dismiss it after 5000 ms. A PopupDismissListener bound to the new tip
 * clears the manager's field when that tip closes. The three seat branches differ only in layout,
 * placement call and y coordinate; any other SeatId shows nothing.
 */
package com.solrirel.game.doudizhu.core;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.basicscreens.PlayerInfo;
import com.solrirel.game.doudizhu.activities.game.basicscreens.TipPopup;
import com.solrirel.game.doudizhu.client.SeatId;

class PopupRunnable implements Runnable {
    final PopupManager popupManager;

    private final SeatId seat;
    private final PlayerInfo info;

    PopupRunnable(PopupManager popupManager, SeatId seat, PlayerInfo info) {
        this.popupManager = popupManager;
        this.seat = seat;
        this.info = info;
    }

    @Override
    public void run() {
        // Host tips show above the view at hostY; the two side players share sidePlayerY and
        // differ in layout and alignment.
        if (seat == SeatId.HOST) {
            if (popupManager.hostTip != null) {
                popupManager.hostTip.dismiss();
            }
            popupManager.hostTip = new TipPopup(popupManager.context,
                    R.layout.chatsign);
            popupManager.hostTip.showAbove(GameContext.getInstance()
                            .getGameView(), info.text, info.emoji, popupManager.tipX,
                    popupManager.hostY);
            // PopupHandler acts on what = 1; a replaced tip's pending message still fires later
            // but dismisses only that old popup.
            popupManager.handler.sendMessageDelayed(
                    popupManager.handler.obtainMessage(1, popupManager.hostTip),
                    5000);

            PopupDismissListener listener = new PopupDismissListener(popupManager);
            // The listener holds this exact tip, so when an older tip is dismissed it cannot clear
            // the field that now holds its replacement.
            listener.tipPopup = popupManager.hostTip;
            popupManager.hostTip.popup.setOnDismissListener(listener);
        } else if (seat == SeatId.PLAYER1) {
            if (popupManager.player1Tip != null) {
                popupManager.player1Tip.dismiss();
            }
            popupManager.player1Tip = new TipPopup(popupManager.context,
                    R.layout.chatsign_player1);
            popupManager.player1Tip.showAtPoint(GameContext.getInstance()
                            .getGameView(), info.text, info.emoji, popupManager.tipX,
                    popupManager.sidePlayerY);
            popupManager.handler.sendMessageDelayed(popupManager.handler
                            .obtainMessage(1, popupManager.player1Tip), 5000);

            PopupDismissListener listener = new PopupDismissListener(popupManager);
            listener.tipPopup = popupManager.player1Tip;
            popupManager.player1Tip.popup.setOnDismissListener(listener);
        } else if (seat == SeatId.PLAYER2) {
            if (popupManager.player2Tip != null) {
                popupManager.player2Tip.dismiss();
            }
            popupManager.player2Tip = new TipPopup(popupManager.context,
                    R.layout.chatsign_player2);
            popupManager.player2Tip.showAlignedRight(GameContext.getInstance()
                            .getGameView(), info.text, info.emoji, popupManager.tipX,
                    popupManager.sidePlayerY);
            popupManager.handler.sendMessageDelayed(popupManager.handler
                            .obtainMessage(1, popupManager.player2Tip), 5000);

            PopupDismissListener listener = new PopupDismissListener(popupManager);
            listener.tipPopup = popupManager.player2Tip;
            popupManager.player2Tip.popup.setOnDismissListener(listener);
        }
    }
}
