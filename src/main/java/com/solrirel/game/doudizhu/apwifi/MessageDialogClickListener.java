/*
 * Click handler for the OK button of showMessageDialog's error box. It calls the shared game
 * controller's playOk and then dismisses the dialog it was built with.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.app.Dialog;
import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;

class MessageDialogClickListener implements android.view.View.OnClickListener {

    private final Dialog dialog;
    final ApGameController outer;

    MessageDialogClickListener(ApGameController controller, Dialog dialog) {
        outer = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GameController.getInstance().playOk();
        dialog.dismiss();
    }
}
