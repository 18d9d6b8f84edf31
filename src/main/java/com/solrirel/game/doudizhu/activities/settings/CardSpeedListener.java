/*
 * Saves the card-speed seek bar as "cardspeed" = 5000 minus progress, the inverse of how
 * SettingsDialog positions the bar.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class CardSpeedListener implements SeekBar.OnSeekBarChangeListener {
	private final SharedPreferences prefs;
	final SettingsDialog owner;

	CardSpeedListener(SettingsDialog owner, SharedPreferences prefs) {
		this.owner = owner;
		this.prefs = prefs;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// For example, progress 3500 stores 1500, which is the default SettingsDialog assumes.
		this.prefs.edit().putInt("cardspeed", 5000 - progress).commit();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
