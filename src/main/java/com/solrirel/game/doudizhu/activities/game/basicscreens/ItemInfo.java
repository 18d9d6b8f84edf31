package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.graphics.Bitmap;

public class ItemInfo {
	public String label;
	public Bitmap image;
	public int value;
	public int count;
	public int kind;

	public void reset() {
		value = 0;
		count = 0;
		kind = 0;
	}
}
