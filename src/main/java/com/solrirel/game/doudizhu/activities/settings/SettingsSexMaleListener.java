package com.solrirel.game.doudizhu.activities.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.solrirel.game.doudizhu.R;

class SettingsSexMaleListener implements View.OnClickListener {
	private final ImageView firstIcon;
	private final ImageView secondIcon;
	private final SharedPreferences prefs;
	final SettingsDialog owner;

	SettingsSexMaleListener(SettingsDialog owner, ImageView firstIcon,
			ImageView secondIcon, SharedPreferences prefs) {
		this.owner = owner;
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
		this.prefs = prefs;
	}

	public void onClick(View view) {
		this.firstIcon.setBackgroundResource(R.drawable.bt_button03);
		this.secondIcon.setBackgroundResource(R.drawable.bt_button01);
		this.prefs.edit().putBoolean("sex", true).commit();
	}
}
