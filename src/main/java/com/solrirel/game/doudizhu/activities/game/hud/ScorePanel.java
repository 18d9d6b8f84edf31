/*
 * Shows the host's rank title and score in local games, and animates a change of title when a
 * round ends. update keeps two titles: displayText, the old title being faded, and lastText, the
 * current one. On the first GAME_END call, update compares the title for the new score with
 * lastText. On later GAME_END calls it counts countdown down to 0. draw passes both titles, the
 * increase flag and countdown - 20 to CardRenderer.drawTextFade, prints the score and shows a
 * level-up sprite when the title rose.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.common.RankTitle;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

public class ScorePanel {
    private Paint fillPaint;
    private Paint outlinePaint;
    private Paint scorePaint;

    private int originX;
    private int scoreY;

    private long score;
    private boolean showLevelUp;

    /**
     * -1 means no transition has started; otherwise it starts at 120 and drops by one per GAME_END
     * call until it reaches 0.
     */
    private int countdown;
    private boolean pending;
    private String displayText;
    private String lastText;
    private boolean increased;

    private int titleY;

    public ScorePanel() {
        countdown = -1;
        pending = false;
        score = -1;
        showLevelUp = false;
    }

    public void initPaints() {
        ScreenDimens screen = ScreenDimens.getInstance();

        int adjust = screen.getDimensionForScreen(53);

        titleY = Layout.actionBarTop - Layout.logoHeight;
        originX = Layout.sideMargin + Layout.logoWidth + adjust;
        scoreY = Layout.actionBarTop;

        screen = ScreenDimens.getInstance();
        scorePaint = new Paint();
        scorePaint.setTextSize(screen.getDimensionForScreen(202));

        scorePaint.setAntiAlias(true);
        scorePaint.setStyle(Style.FILL);
        scorePaint.setColor(0xFF29AAE7);

        fillPaint = new Paint();
        fillPaint.setTextSize(screen.getDimensionForScreen(202));

        fillPaint.setAntiAlias(true);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
        fillPaint.setStyle(Style.FILL);
        fillPaint.setColor(Color.WHITE);

        outlinePaint = new Paint();
        outlinePaint.setTextSize(screen.getDimensionForScreen(202));

        outlinePaint.setAntiAlias(true);
        outlinePaint.setTypeface(Typeface.DEFAULT_BOLD);
        outlinePaint.setStyle(Style.FILL);
        outlinePaint.setColor(Color.WHITE);
    }

    public boolean update(PlayerInfo info, RoundPhase phase) {
        boolean refresh = false;

        // A null info clears both titles, so a non-null update must come before the next draw,
        // which measures lastText.
        if (info == null) {
            displayText = null;
            lastText = null;
        } else {
            // Both titles start as the title for the first score seen.
            if (displayText == null) {
                displayText = RankTitle.titleForScore(info.score);
            }
            if (lastText == null) {
                lastText = displayText;
            }

            if (phase == RoundPhase.GAME_END) {
                // First frame after the round ends starts a 120-frame title transition
                if (countdown < 0) {
                    countdown = 120;

                    // The previous title becomes the one that fades out.
                    displayText = lastText;
                    showLevelUp = false;

                    String title = RankTitle.titleForScore(info.score);
                    if (!title.equals(lastText)) {
                        // A title change counts as an increase only if the new score beats the
                        // previous one. For example, 900 to 1100 with a different title sets
                        // increased and shows level-up. A drop to a lower title sets increased
                        // false and shows no sprite.
                        refresh = info.score > score;
                        increased = refresh;
                        lastText = title;
                        if (increased) {
                            showLevelUp = true;
                        }
                    }
                } else if (countdown > 0) {
                    countdown--;
                }
                // Every GAME_END call returns true, through the whole transition and after it.
                refresh = true;
            } else {
                // Outside GAME_END, countdown goes back to -1, so the next round end starts a
                // fresh transition.
                countdown = -1;
                showLevelUp = false;
            }
            // The score is stored after the comparison, so the comparison at round end sees the
            // previous score.
            score = info.score;

        }

        return refresh;
    }

    public void draw(Graphics canvas) {
        Rect bounds = new Rect();
        // The title's height is measured with scorePaint on lastText.
        scorePaint.getTextBounds(lastText, 0, lastText.length(), bounds);

        int lineY = titleY + bounds.height();

        // The countdown is shifted by 20. From 120, the value passed runs from 100 down to -20 as
        // countdown reaches 0; outside GAME_END it is -21.
        CardRenderer.drawTextFade(canvas, originX, lineY, displayText, lastText, increased, outlinePaint, fillPaint, countdown - 20);

        canvas.drawText(originX, scoreY, score + "", scorePaint);

        if (showLevelUp) {
            Sprite sprite = CardAssets.getSprite("text_level_up");
            sprite.setTarget(canvas);
            // The level-up sprite is centered horizontally, with its bottom edge at bottomY.
            int x = (Layout.screenWidth - sprite.getFrame().getWidth()) / 2;
            int y = Layout.bottomY - sprite.getFrame().getHeight();

            sprite.drawAt(x, y);
        }

    }
}
