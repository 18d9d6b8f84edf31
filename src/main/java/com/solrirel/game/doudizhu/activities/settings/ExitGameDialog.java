/*
 * Asks the player to confirm giving up the game. show() posts this Runnable to GameContext, and
 * run() builds a new dialog from the giveup layout each time. Its cancel and confirm views get
 * listeners that reach gameController through this object. The caller's dismiss listener fires
 * however the dialog closes.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.Window;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.common.GameDialog;

public class ExitGameDialog implements Runnable {
	private Context context;
	private OnDismissListener listener;
	GameController gameController;

	public ExitGameDialog(Context context, OnDismissListener listener,GameController gameController) {
		this.context = context;
		this.listener = listener;
		this.gameController=gameController;
	}

	public void show() {
		GameContext.getInstance().post(this);
	}

	@Override
	public void run() {
		// No reference to the dialog is kept, so every show() opens a fresh one.
		Dialog dialog = new GameDialog(context, R.style.dialog);
		dialog.setOnDismissListener(listener);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.giveup);
		dialog.findViewById(R.id.cancelbg).setOnClickListener(
				new ExitGameCancelListener(this, dialog));
		dialog.findViewById(R.id.confirmbg).setOnClickListener(
				new ExitGameConfirmListener(this, dialog));
		dialog.show();
	}
}
