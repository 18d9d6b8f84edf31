/*
 * Handles a tap on the male icon itself, matching SettingsSexMaleAltListener: male highlighted,
 * female dimmed and "sex" committed as true at once.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.solrirel.game.doudizhu.R;

class SettingsSexMaleListener implements View.OnClickListener {
	private final ImageView femaleIcon;
	private final ImageView maleIcon;
	private final SharedPreferences prefs;
	final SettingsDialog owner;

	SettingsSexMaleListener(SettingsDialog owner, ImageView femaleIcon,
			ImageView maleIcon, SharedPreferences prefs) {
		this.owner = owner;
		this.femaleIcon = femaleIcon;
		this.maleIcon = maleIcon;
		this.prefs = prefs;
	}

	public void onClick(View view) {
		this.femaleIcon.setBackgroundResource(R.drawable.bt_button03);
		this.maleIcon.setBackgroundResource(R.drawable.bt_button01);
		this.prefs.edit().putBoolean("sex", true).commit();
	}
}
