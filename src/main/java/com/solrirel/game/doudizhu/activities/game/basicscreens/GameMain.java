/*
 * FrameLayout that, after each draw while a ScreenCallback is registered, posts a
 * GameMainReleaseRunnable to its message queue.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GameMain extends FrameLayout {
    ScreenCallback dispatchDrawListener;

    public GameMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchDrawListener(ScreenCallback listener) {
        this.dispatchDrawListener = listener;
    }

    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(this.dispatchDrawListener != null) {
            // Posting defers the work until the current draw pass has returned; every draw with a
            // listener still set posts again.
            this.post(new GameMainReleaseRunnable(this));
        }

    }

}
