/*
 * Mutable record for one list entry. reset zeroes the score, wins and losses but keeps the label
 * and image.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.graphics.Bitmap;

public class ItemInfo {
	public String label;
	public Bitmap image;
	public int score;
	public int wins;
	public int losses;

	public void reset() {
		score = 0;
		wins = 0;
		losses = 0;
	}
}
