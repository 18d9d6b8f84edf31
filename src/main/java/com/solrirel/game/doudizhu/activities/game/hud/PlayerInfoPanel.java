/*
 * Shows the host's name and score in non-local games, stacked beside the logo above the action
 * bar. initPaints must run before update or draw. update copies the score and name from a
 * PlayerInfo. draw must follow at least one update with non-null info, because it measures
 * playerName. Names wider than maxNameWidth are shrunk when drawn.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.uiframework.Graphics;

public class PlayerInfoPanel {
    private Paint namePaint;
    private Paint scorePaint;

    private int nameX;
    private int nameY;

    private int scoreY;
    /**
     * Stays -1 until the first update with a non-null PlayerInfo.
     */
    private long score;
    private String playerName;
    private int maxNameWidth;

    public PlayerInfoPanel() {
        score = -1;
    }

    public void initPaints() {
        ScreenDimens screen = ScreenDimens.getInstance();

        int adjust = screen.getDimensionForScreen(53);

        nameY = Layout.actionBarTop - Layout.logoHeight;
        nameX = Layout.sideMargin + Layout.logoWidth + adjust;
        scoreY = Layout.actionBarTop;
        // The name width limit runs from nameX to a screen-scaled right limit.
        maxNameWidth = screen.getDimensionForScreen(105) - nameX;

        screen = ScreenDimens.getInstance();
        scorePaint = new Paint();
        scorePaint.setTextSize(screen.getDimensionForScreen(202));

        scorePaint.setAntiAlias(true);
        scorePaint.setStyle(Style.FILL);
        scorePaint.setColor(0xFF29AAE7);

        namePaint = new Paint();
        namePaint.setTextSize(screen.getDimensionForScreen(202));

        namePaint.setAntiAlias(true);
        namePaint.setTypeface(Typeface.DEFAULT_BOLD);
        namePaint.setStyle(Style.FILL);
        namePaint.setColor(Color.WHITE);
    }

    public boolean update(PlayerInfo info, RoundPhase phase) {
        // A null info leaves the previous name and score in place.
        if (info != null) {
            score = info.score;
            // A new name resets the text size, undoing any shrink made for the previous name.
            if (playerName == null || !playerName.equals(info.name)) {
                playerName = info.name;
                namePaint.setTextSize(ScreenDimens.getInstance().getDimensionForScreen(
                        202));
            }
        }

        // Always returns true, whatever the input.
        return true;
    }

    public void draw(Graphics canvas) {
        Rect bounds = new Rect();
        namePaint.getTextBounds(playerName, 0, playerName.length(), bounds);
        // Overlong names get a size from fitTextSize and are measured again, so the baseline uses
        // the smaller height.
        if (bounds.width() > maxNameWidth) {
            int size = ScreenDimens.getInstance().getDimensionForScreen(
                    202);
            float newSize = TextOverlay.fitTextSize(namePaint, playerName, maxNameWidth, 5, size);

            namePaint.setTextSize(newSize);

            namePaint.getTextBounds(playerName, 0, playerName.length(), bounds);
        }

        // The name's baseline is its own height below nameY, so its top starts at nameY. The
        // score's baseline is actionBarTop.
        int lineY = nameY + bounds.height();
        canvas.drawText(nameX, lineY, playerName, namePaint);

        canvas.drawText(nameX, scoreY, score + "", scorePaint);

    }
}
