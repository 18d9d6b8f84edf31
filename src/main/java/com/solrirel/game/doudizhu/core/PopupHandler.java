/*
 * Runs on the main looper and dismisses the TipPopup carried by a message whose what is 1;
 * PopupRunnable sends such a message 5000 ms after showing a tip.
 */
package com.solrirel.game.doudizhu.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrirel.game.doudizhu.activities.game.basicscreens.TipPopup;

class PopupHandler extends Handler {
    final PopupManager popupManager;

    PopupHandler(PopupManager popupManager, Looper looper) {
        super(looper);
        this.popupManager = popupManager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            TipPopup tipPopup = (TipPopup) msg.obj;
            if (tipPopup != null) {
                tipPopup.dismiss();
            }
        }
    }
}
