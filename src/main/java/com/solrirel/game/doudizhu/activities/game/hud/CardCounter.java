/*
 * Shows the score multiplier in the header and, when the multiplier grows, a short popup of a
 * cross sign followed by a count image above the player's hand. update() polls the game's
 * ScoreMultiple each frame. It takes any new factor and timestamps it, then clears the popup one
 * second later. draw() renders the multiplier and the popup, with the count image growing in.
 * While the phase is GAME_END the popup row also carries a spring text sprite left of the cross,
 * and entering that phase clears any popup. bind() must run before update() or draw().
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.doudizhu.core.ScoreMultiple;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

public class CardCounter {
  private int count = 0;
  private int counterValue = 0;
  /**
   * Time in ms when the current popup factor arrived, or -1 when no popup is timing out.
   */
  private long changeTime = -1;
  private int multiplierX = 0;
  private boolean spring;
  private GameController game;

  public void bind(GameController game) {
    // The multiplier sits a screen-scaled offset to the right of where the card renderer's header
    // ends.
    this.multiplierX = ScreenDimens.getInstance().getDimensionForScreen(16) + CardRenderer.endX;
    this.game = game;
  }

  public boolean update() {
    boolean isDirty = true;
    boolean needSpring = spring;
    // needSpring holds the previous frame's flag, so the popup is cleared only on the frame the
    // phase turns to GAME_END, not on every frame after it.
    spring = game.getRoundState().getPhase() == RoundPhase.GAME_END;
    if (!needSpring && spring) {
      counterValue = 0;
    }
    ScoreMultiple multiple = game.getScoreMultiple();
    count = multiple.getMultiple();
    // takeLastFactor is read once per update; a non-zero result restarts the one-second display
    // even if a popup is already showing.
    int lastFactor = multiple.takeLastFactor();
    if (lastFactor != 0) {
      counterValue = lastFactor;
      changeTime = System.currentTimeMillis();
    } else if (changeTime != -1) {
      if (System.currentTimeMillis() - changeTime > 1000) {
        changeTime = -1;
        counterValue = 0;
      }
    } else {
      // Nothing is showing and nothing is new, so the caller can skip a redraw; in the other
      // branches the popup changed or is still on screen.
      isDirty = false;
    }
    return isDirty;
  }

  public void reset() {
    this.counterValue = 0;
  }

  public void draw(Graphics canvas) {
    CardRenderer.drawMultiplier(canvas, count, CardRenderer.headerY, multiplierX);
    if (counterValue != 0) {
      Sprite cardCrossSign = CardAssets.getSprite("cha");
      int top = Layout.handTop - cardCrossSign.getFrame().getHeight();
      int bottom = top + cardCrossSign.getFrame().getHeight();
      Sprite counter = CardAssets.getSprite("card_count_" + counterValue);
      cardCrossSign.setTarget(canvas);
      // Without spring text the cross ends 10 px left of the screen centre and the count image
      // starts 10 px right of the cross.
      int crossLeft = Layout.screenWidth / 2 - cardCrossSign.getFrame().getWidth() - 10;
      if (spring) {
        Sprite spring = CardAssets.getSprite("text_spring");
        int totalWidth = spring.getFrame().getWidth() + cardCrossSign.getFrame().getWidth() + counter.getFrame().getWidth();
        // Centres spring text, cross and count as one row: with screen width 800 and widths 120,
        // 40 and 60 the total is 220, so the cross starts at 400 - 110 + 120 = 410 and the spring
        // text at 290.
        crossLeft = Layout.screenWidth / 2 - totalWidth / 2 + spring.getFrame().getWidth();
      }
      cardCrossSign.drawRegion(0, 0, crossLeft, top, crossLeft + cardCrossSign.getFrame().getWidth(), bottom);
      if (spring) {
        Sprite springSprite = CardAssets.getSprite("text_spring");
        int springLeft = crossLeft - springSprite.getFrame().getWidth();
        int springTop = top + cardCrossSign.getFrame().getHeight() / 2 - springSprite.getFrame().getHeight() / 2;
        springSprite.setTarget(canvas);
        springSprite.drawAt(springLeft, springTop);
      }
      long current = System.currentTimeMillis() - changeTime;
      // The count image stays hidden for the first 100 ms; after that the scale is 0.75 + t/1200,
      // e.g. 0.875 at t = 150, capped at 1 from t = 300.
      if (current >= 100) {
        // Grow the count image from 75% to full size over time
        float scale = 0.75f + (float)current / 1200;
        if (scale >= 1) {
          scale = 1;
        }
        int left = crossLeft + cardCrossSign.getFrame().getWidth() + 10;
        int right = (int) (left + counter.getFrame().getWidth() * scale);
        int height = (int) (counter.getFrame().getHeight() * scale);
        // Centres the unscaled image on the cross, then moves it down by half the height lost to
        // scaling so the smaller image stays vertically centred; the left edge is fixed, so the
        // width grows rightward.
        int finalTop = top + cardCrossSign.getFrame().getHeight() / 2 - counter.getFrame().getHeight() / 2 + (counter.getFrame().getHeight() - height) / 2;
        counter.setTarget(canvas);
        counter.drawRegion(counter.getFrame().left, counter.getFrame().top, left, finalTop, right, finalTop + height);
      }
    }
  }
}
