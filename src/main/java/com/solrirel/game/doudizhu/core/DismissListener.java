/*
 * Clears the ButtonHandler's dialogShowing flag when a dialog closes, so the default press can
 * open a new exit dialog.
 */
package com.solrirel.game.doudizhu.core;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final ButtonHandler buttonHandler;

    DismissListener(ButtonHandler buttonHandler) {
        this.buttonHandler = buttonHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        buttonHandler.dialogShowing = false;
    }
}
