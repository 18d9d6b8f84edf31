package com.solrirel.game.doudizhu.apwifi;

import android.content.DialogInterface;

/**
 * Clears the enable-AP state when the loading dialog closes. After that, a finished enable task is
 * no longer treated as this request's.
 */
class EnableDialogDismissListener implements DialogInterface.OnDismissListener {

    final ApGameController outer;

    EnableDialogDismissListener(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // a dialog dismissed for a newer one leaves the newer one's state alone
        if (dialogInterface == outer.apDialog) {
            outer.apDialog = null;
            outer.enablingAp = false;
        }
    }
}
