/*
 * Overlay for the left-hand seat, which shows player1 from the player source. bind sets up the bid
 * marks, the offsets and a bold white name paint. refresh must set the player before any drawing,
 * because every draw step reads player.state or player.name. drawContent runs the inherited
 * drawing first. Outside local games it then draws the name, shrinking the text size when the name
 * is wider than maxWidth.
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

public class LeftNamePanel extends TextOverlay {

    private Paint namePaint;
    /**
     * Last name drawn; comparing it with player.name detects a change of name.
     */
    private String nameText;
    private int nameOffset;
    private int maxWidth;
    private BidMarkPanel marks;

    public LeftNamePanel() {
        marks = new BidMarkPanel();
    }

    @Override
    public void bind(GameController game) {
        super.bind(game);

        marks.initMarks();
        nameOffset = ScreenDimens.getInstance().getDimensionForScreen(53);
        maxWidth = ScreenDimens.getInstance().getDimensionForScreen(59);

        namePaint = new Paint();
        namePaint.setTextSize(ScreenDimens.getInstance().getDimensionForScreen(202));

        namePaint.setAntiAlias(true);
        namePaint.setTypeface(Typeface.DEFAULT_BOLD);
        namePaint.setStyle(Style.FILL);
        namePaint.setColor(Color.WHITE);
    }

    @Override
    void placeText(String text) {
        // The text is left-aligned, so the position depends only on layout: right of the logo by
        // nameOffset, at the logo's bottom.
        position.x = Layout.sideMargin + Layout.logoWidth + nameOffset;
        position.y = Layout.sideMargin + Layout.logoHeight;
    }

    public void refresh() {
        player = game.getPlayerSource().getPlayer1();
    }

    @Override
    void drawSentCards() {
        if (player.state == GameState.SENT_CARDS) {
            java.util.List hand = player.handCards;
            if (hand != null && hand.size() > 0) {
                // Sent cards are drawn with drawSmallHand, using the icon gap and icon size.
                CardRenderer.drawSmallHand(canvas, Layout.iconGap, Layout.iconSize, hand);
            }
        }
    }

    @Override
    void drawMarks() {
        // Bid marks use the left-seat position from BidMarkPanel.
        marks.drawLeft(canvas, player.state);
    }

    @Override
    protected void drawContent() {
        super.drawContent();

        if (game.getRoundState().getMode() != GameMode.LOCAL_GAME) {
            drawName();
        }
    }

    private void drawName() {
        // When the name changes, the paint goes back to full size, so a shrink made for an earlier
        // long name does not carry over to the new one.
        if (nameText == null || !nameText.equals(player.name)) {
            nameText = player.name;
            namePaint.setTextSize(ScreenDimens.getInstance().getDimensionForScreen(202));
        }

        Rect boundary = new Rect();
        namePaint.getTextBounds(nameText, 0, nameText.length(), boundary);
        // Only names wider than maxWidth are shrunk. fitTextSize gets the paint, the text, the
        // width limit, 5 and the default size, and the bounds are measured again so the baseline
        // below uses the new height.
        if (boundary.width() > maxWidth) {
            int size = ScreenDimens.getInstance().getDimensionForScreen(202);
            float newSize = fitTextSize(namePaint, nameText, maxWidth, 5,
                    size);
            namePaint.setTextSize(newSize);
            namePaint.getTextBounds(nameText, 0, nameText.length(), boundary);
        }

        // The baseline sits one text height below sideMargin, so the top of the text lines up near
        // the margin.
        int lineY = Layout.sideMargin + boundary.height();
        canvas.drawText(position.x, lineY, nameText, namePaint);
    }
}
