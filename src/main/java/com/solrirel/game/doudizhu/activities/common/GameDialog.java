/*
 * Android dialog with no title bar whose content is sized to the full screen reported by
 * ScreenInfo. By default it closes on any touch event that reaches it.
 */
package com.solrirel.game.doudizhu.activities.common;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solrirel.game.uiframework.ScreenInfo;

/**
 * Draw custom dialog with touch event control
 * 
 */
public class GameDialog extends Dialog {

	private boolean dismissOnTouch;

	public GameDialog(Context context, int theme) {
		this(context, theme, true);
	}

	public GameDialog(Context context, int theme, boolean dismissOnTouch) {
		super(context, theme);
		this.dismissOnTouch = dismissOnTouch;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView(int layoutResId) {
		// The inflated layout gets explicit full-screen width and height instead of wrapping its
		// own content.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ScreenInfo.getInstance().getScreenWidth(),
				ScreenInfo.getInstance().getScreenHeight());
		this.setContentView(View.inflate(getContext(), layoutResId, null),
				layoutParams);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// After dismissing, the touch is still passed on to the base Dialog handler and its result
		// returned.
		if (this.dismissOnTouch) {
			this.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
