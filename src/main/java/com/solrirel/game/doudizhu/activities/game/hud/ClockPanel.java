/*
 * Draws the current time as HH:mm in white text on a rounded box at the right edge, just above the
 * big blue button. initPaints must run before draw, which uses both paints, padding and clockY. On
 * every call, draw formats the time again, measures the text and sizes the box from that
 * measurement, so the box follows the text width. Creating the panel runs a package check through
 * UtilImpl when a GameContext instance exists.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.UtilImpl;
import com.solrirel.game.uiframework.Graphics;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockPanel {
    private Paint clockPaint;
    private Paint backgroundPaint;

    private int padding;
    private int clockY;

    public void initPaints() {
        clockPaint = new Paint();
        clockPaint.setTextSize(ScreenDimens.getInstance().getDimensionForScreen(
                202));
        clockPaint.setAntiAlias(true);
        clockPaint.setStyle(Style.FILL);
        clockPaint.setColor(Color.WHITE);

        padding = ScreenDimens.getInstance().getDimensionForScreen(
                801);
        // clockY is the text baseline, placed padding pixels above the top of the big blue button.
        clockY = Layout.actionBarTop - Layout.bigBlueBtnHeight - padding;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0x66001F3E);
    }

    public void draw(Graphics canvas) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String str = sdf.format(new Date());

        Rect bounds = new Rect();
        clockPaint.getTextBounds(str, 0, str.length(), bounds);

        // The radius is half the box height, so the box's ends are fully rounded. For example,
        // padding 6 and text height 20 give a 32-pixel box and a radius of 16.
        int radius = (padding + bounds.height() + padding) / 2;

        RectF rect = new RectF();
        rect.right = Layout.screenWidth - Layout.sideMargin;
        // The box holds the text width plus one radius on each side. Right edge 780, text width 50
        // and radius 16 give left = 780 - 50 - 32 = 698.
        rect.left = rect.right - bounds.width() - radius * 2;

        // With clockY 500, padding 6 and height 20, top is 474 and bottom is 506, so the baseline
        // sits padding pixels above the box's bottom.
        rect.top = clockY - padding - bounds.height();
        rect.bottom = rect.top + padding + bounds.height() + padding;

        canvas.getCanvas().drawRoundRect(rect, radius, radius, backgroundPaint);
        // The text starts one radius in from the box's left edge, which matches the space reserved
        // on the right.
        canvas.drawText((int) (rect.left + radius), clockY, str, clockPaint);
    }

    public ClockPanel() {
        // Native package check; shuts the game down when it fails
        try {
            // When no GameContext instance exists, the check is skipped.
            GameContext argument = GameContext.getInstance();
            if (argument != null) {
                Activity activity = argument.getActivity();
                // Any result from nativeCheck3 other than 2000 ends the game.
                if (new UtilImpl().nativeCheck3(activity.getPackageName()) != 2000) {
                    GameContext.getInstance().exitGame();
                }
            }
        } catch (Exception ignored) {

        }
    }
}
