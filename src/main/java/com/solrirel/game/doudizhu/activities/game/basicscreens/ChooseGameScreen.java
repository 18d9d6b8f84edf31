package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solrirel.game.doudizhu.activities.share.ShareHelper;
import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.settings.ConnectionDialog;

public class ChooseGameScreen extends LinearLayout {
    private ConnectionDialog popupMenu;
    private View.OnClickListener clickListener;
    private View anchorView;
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
        this.findViewById(2131427348).setOnClickListener(new ChooseGameCreateListener(this, screenManager, controller));
        this.findViewById(2131427350).setOnClickListener(new ShareHelper(this.getContext()));
        this.findViewById(2131427353).setOnClickListener(new ChooseGameJoinListener(this, screenManager, controller));
        ((ImageButton)this.findViewById(2131427355)).setOnClickListener(new ChooseGameStartListener(this, screenManager, controller));
        this.anchorView = this.findViewById(2131427356);
        this.clickListener = new ChooseGameMultiInfoClickListener(this);
        this.anchorView.setOnClickListener(this.clickListener);
        ((ImageButton)this.findViewById(2131427358)).setOnClickListener(this.clickListener);
    }

    final void showPopupMenu() {
        if (this.popupMenu == null) {
            this.popupMenu = new ConnectionDialog(this.context);
        }
        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        // Positioned centered below the anchor view.
        this.popupMenu.showAt(this.findViewById(2131427353).getWidth(), location[0] + this.anchorView.getWidth() / 2, location[1] + this.anchorView.getHeight());
        GameController.getInstance().playCancel();
    }

    final void showDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        this.dialog = new GameDialog(this.context, 2131361794, false);
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(2130903065);
        View toggleView = this.dialog.findViewById(2131427414);
        ChooseGameInfoToggleListener toggleListener = new ChooseGameInfoToggleListener(this, toggleView);
        toggleView.setOnClickListener(toggleListener);
        this.dialog.findViewById(2131427415).setOnClickListener(toggleListener);
        this.dialog.setOnDismissListener(new ChooseGameDismissListener(this));
        this.dialog.findViewById(2131427416).setOnClickListener(new ChooseGameDialogConfirmListener(this));
        this.dialog.show();
    }

}
