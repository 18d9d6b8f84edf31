/*
 * Lays out a hint bubble and moves its hint_arrow child so the arrow points at the anchor point,
 * even when HintPopup has clamped the bubble to a screen edge. It repeats HintPopup's clamping
 * test using the anchor and offset from setAnchor. screenWidth is read once, when the view is
 * constructed.
 */
package com.solrirel.game.doudizhu.activities.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.Layout;

public class HintView extends RelativeLayout {

    private View anchor;
    private int offsetX;
    /**
     * Read once at construction, so later changes to Layout.screenWidth are not seen.
     */
    private int screenWidth = Layout.screenWidth;

    public HintView(Context context, AttributeSet ats) {
        super(context, ats);
    }

    public void setAnchor(View anchor, int offsetX) {
        this.anchor = anchor;
        this.offsetX = offsetX;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View hintArrow = findViewById(R.id.hint_arrow);
        if (hintArrow != null) {
            int measuredTextWidth = r - l;
            int[] location = new int[2];
            // Anchor must be set through setAnchor before layout whenever the layout has a
            // hint_arrow.
            anchor.getLocationOnScreen(location);
            int moveLeft = location[0] + offsetX - measuredTextWidth / 2;
            int offset = measuredTextWidth / 2;
            if (moveLeft < 0) {
                moveLeft = location[0] + offsetX;
            } else if (moveLeft + measuredTextWidth > screenWidth) {
                moveLeft = measuredTextWidth - (screenWidth - location[0] - offsetX);
            } else {
                moveLeft = offset;
            }
            LayoutParams layoutParams = (LayoutParams) hintArrow.getLayoutParams();
            int textWidth = hintArrow.getMeasuredWidth();
            // Half the arrow's width is subtracted so the arrow's centre, not its left edge, lands
            // on the target.
            layoutParams.leftMargin = moveLeft - textWidth / 2;
        }
        super.onLayout(changed, l, t, r, b);
    }
}
