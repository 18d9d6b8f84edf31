/*
 * Detaches bitmap-backed drawables from views so those views no longer hold the bitmaps. Each
 * helper clears an image or background only when it is a BitmapDrawable, and leaves other drawable
 * types in place. recycleChildren walks a view tree depth first and applies the matching helpers
 * to every descendant.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * 简化Android下对Bitmap对象的回收。
 *
 */
public class BitmapRecycler {
	public static int recycledCount = 0;

	public static void recycleImageView(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			imageView.setImageBitmap(null);
		}
	}

	public static void recycleImageButton(ImageButton imageButton) {
		Drawable drawable = imageButton.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			imageButton.setImageBitmap(null);
		}
		Drawable background = imageButton.getBackground();
		if (background instanceof BitmapDrawable) {
			imageButton.setBackgroundDrawable(null);
		}
	}

	public static void recycleView(View view) {
		Drawable background = view.getBackground();
		if (background instanceof BitmapDrawable) {
			view.setBackgroundDrawable(null);
		}
	}

	/**
	 * The parent itself is left untouched. Each child first loses a bitmap background through
	 * recycleView. A child that is a group is then recursed into, while a leaf ImageButton or
	 * ImageView also has its foreground image cleared.
	 */
	public static void recycleChildren(ViewGroup parent) {
		int cnt = parent.getChildCount();
		for (int i = 0; i < cnt; ++i) {
			View view = parent.getChildAt(i);
			recycleView(view);
			if (view instanceof ViewGroup) {
				recycleChildren((ViewGroup) view);
			} else if (view instanceof View) {
				// ImageButton is a subclass of ImageView, so this test has to come before the
				// ImageView one to be reached.
				if (view instanceof ImageButton) {
					recycleImageButton((ImageButton) view);
				} else if (view instanceof ImageView) {
					recycleImageView((ImageView) view);
				}
			}
		}
	}

}
