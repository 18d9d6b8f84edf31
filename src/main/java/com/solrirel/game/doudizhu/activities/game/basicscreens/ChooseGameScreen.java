/*
 * Mode selection screen. onFinishInflate wires the exit, sharing and single-play controls, and
 * gives the multi-play area and its button one shared listener. showPopupMenu places a lazily
 * created ConnectionDialog under the multi-play area, and showDialog builds a new hint dialog on
 * each call.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.share.ShareHelper;
import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.settings.ConnectionDialog;

public class ChooseGameScreen extends LinearLayout {
    private ConnectionDialog popupMenu;
    private View.OnClickListener clickListener;
    private View anchorView;
    /**
     * Kept for building dialogs; dialog holds the current hint dialog, if there is one.
     */
    Context context;
    Dialog dialog;

    public ChooseGameScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        GameScreenManager screenManager = GameScreenManager.getInstance();
        GameController controller = GameController.getInstance();
        this.findViewById(R.id.choose_game_exit).setOnClickListener(new ChooseGameBackListener(this, screenManager, controller));
        this.findViewById(R.id.choose_game_bluetooth).setOnClickListener(new ShareHelper(this.getContext()));
        this.findViewById(R.id.choose_game_single_play).setOnClickListener(new ChooseGameSinglePlayListener(this, screenManager, controller));
        ((ImageButton)this.findViewById(R.id.choose_game_btn_single_play)).setOnClickListener(new ChooseGameStartListener(this, screenManager, controller));
        this.anchorView = this.findViewById(R.id.choose_game_multi_play);
        // Stored so the same listener serves both the area and its image button.
        this.clickListener = new ChooseGameMultiInfoClickListener(this);
        this.anchorView.setOnClickListener(this.clickListener);
        ((ImageButton)this.findViewById(R.id.choose_game_btn_multi_play)).setOnClickListener(this.clickListener);
    }

    final void showPopupMenu() {
        // Created on first use and reused after that.
        if (this.popupMenu == null) {
            this.popupMenu = new ConnectionDialog(this.context);
        }
        // Example: an anchor at screen position (100, 300) sized 200 by 80 puts the popup at x
        // 200, y 380, with the single-play area's width.
        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        // Positioned centered below the anchor view.
        this.popupMenu.showAt(this.findViewById(R.id.choose_game_single_play).getWidth(), location[0] + this.anchorView.getWidth() / 2, location[1] + this.anchorView.getHeight());
        GameController.getInstance().playCancel();
    }

    final void showDialog() {
        // Any previous dialog is dismissed first, so at most one is open.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        this.dialog = new GameDialog(this.context, R.style.ThemeDialogCustom, false);
        // Android requires window features to be set before setContentView, so this order must
        // stay.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.message_box_multi_hint);
        View toggleView = this.dialog.findViewById(R.id.btn_check);
        // One toggle listener serves the check box and its text, so tapping either one has the
        // same effect.
        ChooseGameInfoToggleListener toggleListener = new ChooseGameInfoToggleListener(this, toggleView);
        toggleView.setOnClickListener(toggleListener);
        this.dialog.findViewById(R.id.btn_check_text).setOnClickListener(toggleListener);
        // The dismiss listener and the know button are attached before show().
        this.dialog.setOnDismissListener(new ChooseGameDismissListener(this));
        this.dialog.findViewById(R.id.btn_know).setOnClickListener(new ChooseGameDialogConfirmListener(this));
        this.dialog.show();
    }

}
