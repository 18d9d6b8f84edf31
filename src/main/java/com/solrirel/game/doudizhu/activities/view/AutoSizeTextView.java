/*
 * Shrinks the view's text size so its content fits the width and height it is laid out in. Text
 * changes mark the content dirty and request a layout. onMeasure goes back to the maximum size
 * when the width is unconstrained, and otherwise fits the text to the width. onLayout then fits it
 * to the final width and then to the final height. Both fitters run a binary search over pixel
 * sizes on the view's TextPaint. The result is applied through TextView's own setTextSize in
 * pixels, so the overridden setters, which reset the maximum, are not triggered.
 */
package com.solrirel.game.doudizhu.activities.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoSizeTextView extends TextView {
    // still 0 while the super constructor runs, so text changes made there are skipped;
    // the constructor takes the text set there as content
    private final float minTextSize;

    /**
     * Upper end of every search, in pixels; only the public setTextSize overrides change it.
     */
    private float maxTextSize;
    /**
     * Size currently applied; compared with the maximum to skip redundant setTextSize calls.
     */
    private float currentTextSize;
    /**
     * Width and height last seen by the fitters; a refit runs only when a dimension changes or the
     * text is dirty.
     */
    private int lastHeight;
    private int lastWidth;
    /**
     * Set by onTextChanged and cleared only at the end of onLayout, so new text is refit on both
     * axes even when the bounds are unchanged.
     */
    private boolean textDirty;
    /**
     * Copy of the text that the fitters measure; it is never null because onTextChanged stores ""
     * for empty text.
     */
    private String content;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minTextSize = 10.0f;
        content = getText().toString();
        maxTextSize = getTextSize();
        currentTextSize = maxTextSize;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns pixels whatever unit was passed, so the maximum stays in the same
        // unit as the COMPLEX_UNIT_PX calls below.
        maxTextSize = getTextSize();
        currentTextSize = maxTextSize;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        currentTextSize = maxTextSize;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (minTextSize < 10)
            return;
        String newText = TextUtils.isEmpty(text) ? "" : text.toString();
        // Setting the same text again does not trigger a new layout pass.
        if (!newText.equals(content)) {
            content = newText;
            textDirty = true;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width leaves nothing to fit against, so the full maximum size is restored
        // and the view measures its natural width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            if (currentTextSize != maxTextSize) {
                currentTextSize = maxTextSize;
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            }
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // getTotalPadding includes compound drawables, so this is the room left for the glyphs
            // themselves.
            int width = MeasureSpec.getSize(widthMeasureSpec) - getTotalPaddingLeft() - getTotalPaddingRight();
            autoSizeWidth(width);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (minTextSize >= 10) {
            // The final bounds can differ from the measure spec, so the width is fitted again
            // here.
            int width = right - left - getTotalPaddingLeft() - getTotalPaddingRight();
            autoSizeWidth(width);
            int height = bottom - top;
            // The height fit runs after the width fit and searches the whole 10-to-max range
            // again, but only when the text bounds at the current size are taller than the view.
            autoSizeHeight(height);
            textDirty = false;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void autoSizeWidth(int width) {
        // A width of zero or less skips fitting but is still recorded below.
        if (width > 0 && (textDirty || width != lastWidth)) {
            // Going back to the maximum first lets text that became shorter grow back before it is
            // measured.
            if (currentTextSize != maxTextSize) {
                currentTextSize = maxTextSize;
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
            }
            TextPaint textPaint = getPaint();
            float textWidth = textPaint.measureText(content);
            // The search runs only when the text overflows, so text that fits keeps the maximum
            // size.
            if (textWidth > width) {
                currentTextSize = findFittingWidthSize(textPaint, content, width, minTextSize, maxTextSize);
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
            }
        }
        lastWidth = width;
    }

    private void autoSizeHeight(int height) {
        if (height > 0 && (textDirty || height != lastHeight)) {
            TextPaint textPaint = getPaint();
            Rect rect = new Rect();
            textPaint.getTextBounds(content, 0, content.length(), rect);
            if (rect.height() > height) {
                currentTextSize = findFittingHeightSize(textPaint, content, height, minTextSize, maxTextSize);
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
            }
        }
        lastHeight = height;
    }

    /**
     * Binary search in 1 px steps for the largest size whose measured width fits. Trace with width
     * room for up to 22 px, low 10, high 40: mid 25 is too wide (high 24), mid 17 fits (low 18),
     * mid 21 fits (low 22), mid 23 is too wide (high 22). The loop stops and returns 21. If even
     * the minimum overflows, the minimum is returned.
     */
    private static float findFittingWidthSize(TextPaint textPaint, String text, float targetWidth, float low,
                                              float high) {
        float lowerBound = low;
        while (low < high) {
            final float mid = (low + high) / 2f;
            textPaint.setTextSize(mid);
            final float detectedWidth = textPaint.measureText(text);
            if (detectedWidth > targetWidth) {
                high = mid - 1f;
            } else if (detectedWidth < targetWidth) {
                low = mid + 1f;
                lowerBound = mid;
            } else {
                return mid;
            }
        }
        return lowerBound;
    }

    /**
     * The same search as findFittingWidthSize, comparing the glyph bounds height from
     * getTextBounds with the target height.
     */
    private static float findFittingHeightSize(TextPaint textPaint, String text, float targetHeight,
                                               float low, float high) {
        float lowerBound = low;
        while (low < high) {
            final float mid = (low + high) / 2f;
            textPaint.setTextSize(mid);
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            if (rect.height() > targetHeight) {
                high = mid - 1f;
            } else if (rect.height() < targetHeight) {
                low = mid + 1f;
                lowerBound = mid;
            } else {
                return mid;
            }
        }
        return lowerBound;
    }
}
