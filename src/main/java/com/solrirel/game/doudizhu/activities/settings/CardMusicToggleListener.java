/*
 * Toggles the "cardmusic" preference, which defaults to true, on each tap and redraws the icon to
 * match: bt_button01 when on and bt_button03 when off. SettingsDialog uses the same pairing when
 * it opens.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.solrirel.game.doudizhu.R;

class CardMusicToggleListener implements View.OnClickListener {
	private final ImageView icon;
	private final SharedPreferences prefs;
	final SettingsDialog owner;

	CardMusicToggleListener(SettingsDialog owner, SharedPreferences prefs,
			ImageView icon) {
		this.owner = owner;
		this.prefs = prefs;
		this.icon = icon;
	}

	public void onClick(View view) {
		if (this.prefs.getBoolean("cardmusic", true)) {
			this.icon.setBackgroundResource(R.drawable.bt_button03);
			// commit writes synchronously, so the next read sees the new value.
			this.prefs.edit().putBoolean("cardmusic", false).commit();
			return;
		} else {
			this.icon.setBackgroundResource(R.drawable.bt_button01);
			this.prefs.edit().putBoolean("cardmusic", true).commit();
		}
	}
}
