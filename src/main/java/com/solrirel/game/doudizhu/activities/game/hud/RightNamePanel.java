/*
 * Overlay for the right-hand seat, which shows player2 from the player source. It mirrors the left
 * panel: text and marks are right-aligned against the logo on the right. bind sets up the bid
 * marks, offsets and a bold white paint. refresh must set the player before drawing, because every
 * draw step reads player.state or player.name. drawContent runs the inherited drawing first and,
 * outside local games, draws the name. The name shrinks when it is wider than maxWidth, and its x
 * is recomputed so its right edge stays fixed.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;

import java.util.List;

public class RightNamePanel extends TextOverlay {

    private Paint textPaint;
    private String text;
    private int rightOffset;
    private int maxWidth;
    private BidMarkPanel marks;

    public RightNamePanel() {
        marks = new BidMarkPanel();
    }

    @Override
    public void bind(GameController game) {
        super.bind(game);
        marks.initMarks();
        rightOffset = ScreenDimens.getInstance().getDimensionForScreen(53);
        maxWidth = ScreenDimens.getInstance().getDimensionForScreen(59);

        textPaint = new Paint();
        textPaint.setTextSize(ScreenDimens.getInstance().getDimensionForScreen(202));

        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStyle(Style.FILL);
        textPaint.setColor(Color.WHITE);
    }

    public void refresh() {
        player = game.getPlayerSource().getPlayer2();
    }

    @Override
    void placeText(String newText) {
        Rect boundary = new Rect();
        // Measures with the inherited paint, not textPaint, to find the width to right-align.
        paint.getTextBounds(newText, 0, newText.length(), boundary);

        // For example, screenWidth 800, sideMargin 10, logoWidth 60, rightOffset 8 and text width
        // 70 give x = 800 - 10 - 60 - 8 - 70 = 652, so the text ends rightOffset pixels left of
        // the logo.
        position.x = Layout.screenWidth - Layout.sideMargin - Layout.logoWidth - rightOffset - boundary.width();

        position.y = Layout.sideMargin + Layout.logoHeight;
    }

    @Override
    void drawSentCards() {
        if (player.state == GameState.SENT_CARDS) {
            List hand = player.handCards;
            if (hand != null && hand.size() > 0) {
                // Sent cards are drawn right-aligned, using the icon gap and icon size.
                CardRenderer.drawHandRightAligned(canvas, Layout.iconGap, Layout.iconSize, hand);
            }
        }
    }

    @Override
    void drawMarks() {
        // Bid marks are right-aligned by their span in BidMarkPanel.drawRight.
        marks.drawRight(canvas, player.state);
    }

    @Override
    protected void drawContent() {
        super.drawContent();

        if (game.getRoundState().getMode() != GameMode.LOCAL_GAME) {
            drawText();
        }
    }

    private void drawText() {
        // When the name changes, the paint returns to full size, so an earlier shrink does not
        // carry over.
        if (text == null || !text.equals(player.name)) {
            text = player.name;
            textPaint.setTextSize(ScreenDimens.getInstance().getDimensionForScreen(202));
        }

        Rect boundary = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), boundary);
        // Only names wider than maxWidth are shrunk, and they are measured again so both x and the
        // baseline use the new bounds.
        if (boundary.width() > maxWidth) {
            int size = ScreenDimens.getInstance().getDimensionForScreen(202);
            float newSize = fitTextSize(textPaint, text, maxWidth, 5, size);
            textPaint.setTextSize(newSize);

            textPaint.getTextBounds(text, 0, text.length(), boundary);
        }

        // Recomputes x from the textPaint measurement after any shrink, replacing placeText's
        // value, so the right edge stays at the same place whatever the name's size.
        position.x = Layout.screenWidth - Layout.sideMargin - Layout.logoWidth - rightOffset - boundary.width();
        int lineY = Layout.sideMargin + boundary.height();
        canvas.drawText(position.x, lineY, text, textPaint);
    }

}
