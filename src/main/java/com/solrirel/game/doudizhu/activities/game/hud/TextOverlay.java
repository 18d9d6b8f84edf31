/*
 * Base for overlays that draw text for one player. draw() stores the canvas and, when a player is
 * set, calls drawContent(), drawSentCards() and drawMarks() in that order. Subclasses set position
 * in placeText() before the text is drawn. bind() must run first, since it creates the position
 * and the paint.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.graphics.Paint;

import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.uiframework.Graphics;

public abstract class TextOverlay {
  protected PlayerInfo player;
  protected Graphics canvas;
  protected GameController game;
  protected Position position;
  protected Paint paint;

  public void bind(GameController game) {
    this.game = game;
    this.position = new Position();
    ScreenDimens screenDimens = ScreenDimens.getInstance();
    paint = new Paint();
    paint.setTextSize(screenDimens.getDimensionForScreen(202));
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(-14046489);
  }

  public void draw(Graphics canvas) {
    if (player != null) {
      this.canvas = canvas;
      drawContent();
      drawSentCards();
      drawMarks();
    }
  }

  protected void drawContent() {
    // Draws the player's score at the point placeText() chose.
    String text = "" + player.score;
    placeText(text);
    canvas.drawText(position.x, position.y, text, paint);
  }

  abstract void placeText(String text);

  abstract void drawSentCards();

  abstract void drawMarks();

  // Binary search for the largest text size whose width does not exceed max
  public static float fitTextSize(Paint paint, String text, float max, float min, float max2) {
    // Searches sizes between min and max2, moving a bound one past each midpoint: with min 10 and
    // max2 30 it tries 20, then 14.5 if too wide or 25.5 if it fits. It returns a size whose width
    // equals max exactly, else the last size that fit; the paint keeps the last size tried, which
    // may differ.
    float best = min;
    while (min < max2) {
      float half = (max2 + min) / 2;
      paint.setTextSize(half);
      float width = paint.measureText(text);
      if (width > max) {
        max2 = half - 1;
        continue;
      }
      if (width < max) {
        min = half + 1;
        best = half;
        continue;
      }
      return half;
    }
    return best;
  }
}
