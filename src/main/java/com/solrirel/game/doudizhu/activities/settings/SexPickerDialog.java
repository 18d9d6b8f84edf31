/*
 * Asks the player to choose a sex in a prompt dialog. The constructor loads the "game" preferences
 * into a package-private field that the four icon listeners write through. show() posts this
 * Runnable to GameContext, and run() builds the dialog, wires the icons and the confirm button,
 * and shows it. The caller's dismiss listener runs whenever the dialog closes.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.ImageView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.common.GameDialog;

public class SexPickerDialog implements Runnable {
	private OnDismissListener listener;
	private Context context;
	SharedPreferences prefs;

	public SexPickerDialog(Context context, OnDismissListener listener) {
		this.context = context;
		this.listener = listener;
		prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	public void show() {
		GameContext.getInstance().post(this);
	}

	@Override
	public void run() {
		Dialog dialog = new GameDialog(context, R.style.dialog);
		dialog.setOnDismissListener(listener);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompt);

		final ImageView femaleicon, maleicon;
		femaleicon = (ImageView) dialog.findViewById(R.id.accept);
		maleicon = (ImageView) dialog.findViewById(R.id.cancel);
		// Each showing first stores false, so closing without a tap leaves female chosen; run()
		// sets no icon backgrounds, so those come from the layout.
		prefs.edit().putBoolean("sex", false).commit();

		femaleicon.setOnClickListener(new SexPickerFemaleListener(this,
				femaleicon, maleicon));
		dialog.findViewById(R.id.femaleiconbg).setOnClickListener(
				new SexPickerFemaleAltListener(this, femaleicon, maleicon));
		maleicon.setOnClickListener(new SexPickerMaleListener(this, femaleicon,
				maleicon));
		dialog.findViewById(R.id.maleiconbg).setOnClickListener(
				new SexPickerMaleAltListener(this, femaleicon, maleicon));
		dialog.findViewById(R.id.confirmbg).setOnClickListener(
				new SexDialogCloseListener(this, dialog));
		dialog.show();
	}
}
