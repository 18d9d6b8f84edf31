/*
 * Same as SexPickerMaleAltListener but on the male icon itself; the last tap wins, because every
 * tap overwrites the same "sex" key.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.view.View;
import android.widget.ImageView;

import com.solrirel.game.doudizhu.R;

class SexPickerMaleListener implements View.OnClickListener {
	private final ImageView femaleIcon;
	private final ImageView maleIcon;
	final SexPickerDialog owner;

	SexPickerMaleListener(SexPickerDialog owner, ImageView femaleIcon,
			ImageView maleIcon) {
		this.owner = owner;
		this.femaleIcon = femaleIcon;
		this.maleIcon = maleIcon;
	}

	public void onClick(View view) {
		this.femaleIcon.setBackgroundResource(R.drawable.bt_button03);
		this.maleIcon.setBackgroundResource(R.drawable.bt_button01);
		this.owner.prefs.edit().putBoolean("sex", true).commit();
	}
}
