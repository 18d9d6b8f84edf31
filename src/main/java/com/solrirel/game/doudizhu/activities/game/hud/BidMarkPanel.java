/*
 * Draws a bid or pass label image for one seat, chosen by that player's GameState. initMarks must
 * run before any draw call, because it fills the map from GameState to MarkSpec and sets every
 * position and the unit width. Each draw method looks up the state and does nothing when the state
 * has no mark. Otherwise it passes the spec's image index and a position to
 * CardRenderer.drawBidLabel. The left, right and center variants differ only in how they choose x
 * and y.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

import java.util.HashMap;

public class BidMarkPanel {
    /**
     * Raw map keyed by GameState, with MarkSpec values that are cast on lookup.
     */
    private HashMap marks;

    private int markX;
    private int markY;

    private int rightMarkX;
    private int rightMarkY;

    private int centerMarkY;

    /**
     * Width of one span unit, taken from the "string_bu" sprite frame; a label's width is
     * estimated as unitWidth * span.
     */
    private int unitWidth;

    public BidMarkPanel() {
        marks = new HashMap();
    }

    /**
     * Calling this again replaces each entry with a new spec holding the same values.
     */
    public void initMarks() {
        MarkSpec spec = new MarkSpec();
        spec.imageIndex = 1;
        spec.span = 2;
        marks.put(GameState.PASS_CARD, spec);

        spec = new MarkSpec();
        spec.imageIndex = 3;
        spec.span = 3;
        marks.put(GameState.LAND_SCORE, spec);

        spec = new MarkSpec();
        spec.imageIndex = 2;
        spec.span = 3;
        marks.put(GameState.JIAO_SCORE, spec);

        spec = new MarkSpec();
        spec.imageIndex = 5;
        spec.span = 2;
        marks.put(GameState.NOT_JIAO_SCORE, spec);

        spec = new MarkSpec();
        spec.imageIndex = 4;
        spec.span = 2;
        marks.put(GameState.NOT_LAND_SCORE, spec);

        Sprite sprite = CardAssets.getSprite("string_bu");
        unitWidth = sprite.getFrame().getWidth();

        ScreenDimens screen = ScreenDimens.getInstance();
        markY = screen.getDimensionForScreen(54);

        markX = screen.getDimensionForScreen(55);
        // The right seat reuses the left seat's offsets, measured from the right edge instead.
        rightMarkX = markX;
        rightMarkY = markY;

        // The center label sits one blue-button height above the top of the action bar.
        centerMarkY = Layout.actionBarTop - Layout.blueBtnHeight;
    }

    public void drawLeft(Graphics canvas, GameState state) {
        MarkSpec spec = (MarkSpec) marks.get(state);
        if (spec != null) {
            // The left seat's label starts at a fixed x, so its span plays no part.
            CardRenderer.drawBidLabel(canvas, spec.imageIndex, markX, markY);
        }
    }

    public void drawRight(Graphics canvas, GameState state) {
        MarkSpec spec = (MarkSpec) marks.get(state);
        if (spec != null) {
            // Right-aligns the label by its estimated width. For example, screenWidth 800,
            // rightMarkX 20, unitWidth 30 and span 3 give x = 800 - 20 - 90 = 690, so the label
            // ends 20 pixels from the right edge.
            int x = Layout.screenWidth - rightMarkX - unitWidth * spec.span;

            CardRenderer.drawBidLabel(canvas, spec.imageIndex, x, rightMarkY);
        }
    }

    public void drawCenter(Graphics canvas, GameState state) {
        MarkSpec spec = (MarkSpec) marks.get(state);
        if (spec != null) {
            // Centers the label horizontally: screenWidth 800, unitWidth 30 and span 2 give x =
            // (800 - 60) / 2 = 370.
            int x = (Layout.screenWidth - unitWidth * spec.span) / 2;

            CardRenderer.drawBidLabel(canvas, spec.imageIndex, x, centerMarkY);
        }
    }
}
