/*
 * Asks whether to leave the table. show() posts this Runnable to GameContext, and run() builds the
 * dialog and stores it in a field. The confirm and cancel listeners clear that field after
 * dismissing, and dismiss() checks it, so closing an already closed dialog does nothing.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.Window;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.common.GameDialog;

public class LeaveTableDialog implements Runnable {
	Dialog dialog;
	private Context context;
	private OnDismissListener listener;

	public LeaveTableDialog(Context context, OnDismissListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void show() {
		GameContext.getInstance().post(this);
	}

	@Override
	public void run() {
		// Each run() overwrites the field with the newly built dialog.
		dialog = new GameDialog(context, R.style.dialog);
		dialog.setOnDismissListener(listener);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.leavingalert);
		dialog.findViewById(R.id.leaveconfirmbg).setOnClickListener(
				new LeaveTableConfirmListener(this));
		dialog.findViewById(R.id.leavecancelbg).setOnClickListener(
				new LeaveTableCancelListener(this));
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
