/*
 * Clears whichever PopupManager tip field still refers to the popup that was dismissed, so a
 * closed tip isn't dismissed again later.
 */
package com.solrirel.game.doudizhu.core;

import android.widget.PopupWindow;

import com.solrirel.game.doudizhu.activities.game.basicscreens.TipPopup;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupManager popupManager;

    TipPopup tipPopup;

    PopupDismissListener(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    @Override
    public void onDismiss() {
        // Compares by identity: if a newer tip has already replaced this one, no field matches and
        // nothing is cleared.
        if (tipPopup == popupManager.hostTip) {
            popupManager.hostTip = null;
        } else if (tipPopup == popupManager.player1Tip) {
            popupManager.player1Tip = null;
        } else if (tipPopup == popupManager.player2Tip) {
            popupManager.player2Tip = null;
        }
    }
}
