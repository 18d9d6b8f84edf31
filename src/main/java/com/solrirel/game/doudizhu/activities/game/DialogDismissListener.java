/*
 * Clears the manager's dialog field when a dialog closes, so InitAssetsTask no longer runs a
 * queued panel entry.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    final GameScreenManager owner;

    DialogDismissListener(GameScreenManager owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        this.owner.dialog = null;
    }
}
