package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;
import android.widget.ImageView;

import com.solrirel.game.doudizhu.R;

class SexPickerFemaleListener implements View.OnClickListener {
	private final ImageView firstIcon;
	private final ImageView secondIcon;
	final SexPickerDialog owner;

	SexPickerFemaleListener(SexPickerDialog owner, ImageView firstIcon,
			ImageView secondIcon) {
		this.owner = owner;
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
	}

	public void onClick(View view) {
		this.firstIcon.setBackgroundResource(R.drawable.bt_button01);
		this.secondIcon.setBackgroundResource(R.drawable.bt_button03);
		this.owner.prefs.edit().putBoolean("sex", false).commit();
	}
}
