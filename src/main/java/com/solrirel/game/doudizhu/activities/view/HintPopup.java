/*
 * Shows a hint bubble in a popup window that ignores touches and has a transparent background. Its
 * content is a HintView inflated from the given layout. show places the bubble centred on a point
 * next to an anchor view, clamps it to the screen width and puts it above or below that point. It
 * also hands the anchor to HintView, which aims the bubble's arrow at the same point.
 */
package com.solrirel.game.doudizhu.activities.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.Layout;

public class HintPopup {

    private HintView hintView;
    private TextView hintText;
    private PopupWindow popup;
    public HintPopup(Context context, int layoutId) {
        popup = new PopupWindow(context);
        // The popup takes no touches, so they reach the views underneath.
        popup.setTouchable(false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping disabled, the window may be placed partly outside the screen.
        popup.setClippingEnabled(false);
        popup.setAnimationStyle(R.style.PopupHintAnim);
        // The layout's root must be a HintView and must contain a hint_text TextView, or these
        // casts fail.
        hintView = (HintView) View.inflate(context, layoutId, null);
        popup.setContentView(hintView);
        hintText = (TextView) hintView.findViewById(R.id.hint_text);
    }

    public void show(View anchor, int text, int offsetX, int offsetY, boolean above) {
        // Showing requires an anchor attached to a window; calls made while the hint is already
        // visible are ignored.
        if (anchor.getWindowToken() != null && !popup.isShowing()) {
            hintText.setText(text);
            // HintView needs the anchor and offset before its layout pass to position the arrow.
            hintView.setAnchor(anchor, offsetX);
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
            // The popup is shown first, then measured, then moved with update to its real size and
            // position.
            hintView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = hintView.getMeasuredWidth();
            int height = hintView.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Example: an anchor at x=100, offsetX 20 and width 200 give x=20. An anchor at x=10
            // gives -70, which is clamped to 0.
            int x = location[0] + offsetX - width / 2;
            if (x < 0) {
                x = 0;
            } else if (x + width > Layout.screenWidth) {
                x = Layout.screenWidth - width;
            }
            if (above) {
                // Above: the bubble's bottom edge sits at the anchor's top plus offsetY. Below:
                // its top edge sits there.
                popup.update(x, location[1] + offsetY - height, width, height);
            } else {
                popup.update(x, location[1] + offsetY, width, height);
            }
        }
    }

    /**
     * The popup reference is dropped, so show must not be called again on this instance after
     * dismiss.
     */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
