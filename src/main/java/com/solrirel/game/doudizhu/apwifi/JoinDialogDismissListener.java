/*
 * Clears the whole join state whenever the join dialog closes. After that, WifiTaskListener
 * ignores a late join result because joiningWifi is false.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.content.DialogInterface;

class JoinDialogDismissListener implements DialogInterface.OnDismissListener {

    final ApGameController outer;

    JoinDialogDismissListener(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        outer.joinDialog = null;
        outer.joinTarget = null;
        outer.joiningWifi = false;
    }
}
