/*
 * Shows the settings dialog for player sex, card music, game music and card speed, all kept in the
 * "game" preferences. run() reads each stored value to draw the starting state, then attaches
 * listeners that write every change straight back, so nothing is saved on close. Each sex choice
 * has two listeners with identical effects, one on the icon and one on its background view.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.common.GameDialog;

public class SettingsDialog implements Runnable {
	private Context context;

	public SettingsDialog(Context context) {
		this.context = context;
	}

	public void show() {
		GameContext.getInstance().post(this);
	}

	@Override
	public void run() {
		Dialog dialog = new GameDialog(context, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.settings);

		SharedPreferences prefs = context.getSharedPreferences("game",
				Context.MODE_PRIVATE);

		// In this layout the accept view is the female icon and the cancel view is the male icon.
		final ImageView femaleicon, maleicon, cardicon, gameicon;

		femaleicon = (ImageView) dialog.findViewById(R.id.accept);
		maleicon = (ImageView) dialog.findViewById(R.id.cancel);
		cardicon = (ImageView) dialog.findViewById(R.id.cardmusicicon);
		gameicon = (ImageView) dialog.findViewById(R.id.gamemusicicon);

		// A stored true means male, and the selected choice gets bt_button01; the default false
		// selects female.
		boolean sex = prefs.getBoolean("sex", false);
		if (sex) {
			maleicon.setBackgroundResource(R.drawable.bt_button01);
			femaleicon.setBackgroundResource(R.drawable.bt_button03);
		} else {
			maleicon.setBackgroundResource(R.drawable.bt_button03);
			femaleicon.setBackgroundResource(R.drawable.bt_button01);
		}

		femaleicon.setOnClickListener(new SettingsSexFemaleListener(this, femaleicon, maleicon, prefs));
		dialog.findViewById(R.id.femaleiconbg).setOnClickListener(new SettingsSexFemaleAltListener(this, femaleicon, maleicon, prefs));

		maleicon.setOnClickListener(new SettingsSexMaleListener(this, femaleicon, maleicon, prefs));
		dialog.findViewById(R.id.maleiconbg).setOnClickListener(new SettingsSexMaleAltListener(this, femaleicon, maleicon, prefs));

		// Both music flags default to true, matching the defaults the toggle listeners read.
		boolean cardmusic = prefs.getBoolean("cardmusic", true);
		if (cardmusic) {
			cardicon.setBackgroundResource(R.drawable.bt_button01);
		} else {
			cardicon.setBackgroundResource(R.drawable.bt_button03);
		}

		dialog.findViewById(R.id.cardmusicicon).setOnClickListener(new CardMusicToggleListener(this, prefs, cardicon));

		boolean gamemusic = prefs.getBoolean("gamemusic", true);
		if (gamemusic) {
			gameicon.setBackgroundResource(R.drawable.bt_button01);
		} else {
			gameicon.setBackgroundResource(R.drawable.bt_button03);
		}

		dialog.findViewById(R.id.gamemusicicon).setOnClickListener(new GameMusicToggleListener(this, prefs, gameicon));
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.cardspeedseek);
		// The bar shows 5000 minus the stored speed: the default 1500 places it at 3500, and
		// CardSpeedListener reverses the same formula.
		seekBar.setProgress(5000 - prefs.getInt("cardspeed", 1500));
		seekBar.setOnSeekBarChangeListener(new CardSpeedListener(this, prefs));
		dialog.show();
	}
}
