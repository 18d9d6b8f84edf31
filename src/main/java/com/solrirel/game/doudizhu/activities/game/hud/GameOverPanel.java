/*
 * Shows the end-of-round title and each player's score change while the round phase is GAME_END.
 * update() copies the phase and score changes from the controller every frame and drives two
 * timers. One is a frame-counted countdown from 120 to 0 handed to the score drawers; the other is
 * a time stamp for the title's drop-in. Leaving GAME_END clears both, so the next round end
 * replays the animation. bind() must run first to supply the controller and the digit size.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.client.PlayerRole;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.PlayerSource;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

public class GameOverPanel {
  private GameController game;
  private RoundPhase state;
  private PlayerInfo hostPlayer;
  /**
   * Frames left, counted down once per update() during GAME_END; -1 means not started.
   */
  private int countdown = -1;
  private boolean animating = false;
  private long animStamp = -1;
  private long hostScoreChange;
  private long leftScoreChange;
  private long rightScoreChange;
  private int digitWidth;
  private int digitHeight;

  public void bind(GameController game) {
    this.game = game;
    Sprite sprite = CardAssets.getSprite("number_score_0");
    digitWidth = sprite.getFrame().getWidth();
    digitHeight = sprite.getFrame().getHeight();
  }

  public boolean update() {
    state = game.getRoundState().getPhase();
    PlayerSource source = game.getPlayerSource();
    hostPlayer = source.getHost();
    PlayerInfo left = source.getPlayer1();
    PlayerInfo right = source.getPlayer2();
    // An empty seat keeps its last score change rather than being zeroed.
    if (hostPlayer != null) {
      hostScoreChange = hostPlayer.scoreChange;
    }
    if (left != null) {
      leftScoreChange = left.scoreChange;
    }
    if (right != null) {
      rightScoreChange = right.scoreChange;
    }
    if (state != RoundPhase.GAME_END) {
      countdown = -1;
      animating = false;
      animStamp = -1;
      return false;
    } else {
      if (countdown < 0) {
        // The first GAME_END frame sets 120; each later update takes one off until it holds at 0.
        countdown = 120;
      } else if (countdown > 0) {
        countdown -= 1;
      }
      // animStamp is set only while it is -1, so the animation starts once per GAME_END; after 500
      // ms animating turns off and the title rests.
      if (!animating && animStamp == -1) {
        animating = true;
        animStamp = System.currentTimeMillis();
      } else if (System.currentTimeMillis() - animStamp >= 500) {
        animating = false;
      }
      return true;
    }
  }

  public void reset() {
    this.state = RoundPhase.NOT_START;
    countdown = -1;
    this.animating = false;
    this.animStamp = -1;
  }

  public void draw(Graphics canvas) {
    if (state == RoundPhase.GAME_END) {
      // Assumes a host player is present whenever the phase is GAME_END.
      boolean hostLost = hostPlayer.state == GameState.GAME_END_LOSE;
      Sprite title;
      // The title depends on whether the host's role is DIZHU and whether its state is
      // GAME_END_WIN; any other state picks a lose title.
      if (hostPlayer.role == PlayerRole.DIZHU) {
        if (hostPlayer.state == GameState.GAME_END_WIN) {
          title = CardAssets.getSprite("text_dizhu_win");
        } else {
          title = CardAssets.getSprite("text_dizhu_lose");
        }
      } else if (hostPlayer.state == GameState.GAME_END_WIN) {
        title = CardAssets.getSprite("text_nongmin_win");
      } else {
        title = CardAssets.getSprite("text_nongmin_lose");
      }
      title.setTarget(canvas);
      int desTop = Layout.handTop - title.getFrame().getHeight();
      // The title rests just above the hand, but never lower than the screen middle minus its own
      // height.
      if (desTop > Layout.screenHeight / 2 - title.getFrame().getHeight()) {
        desTop = Layout.screenHeight / 2 - title.getFrame().getHeight();
      }
      if (animating) {
        // Drops the title from the top over 300 ms: with desTop 300 and 150 ms elapsed it is drawn
        // at 150; past 300 ms it stays at desTop until animating ends at 500 ms.
        int time = (int) ((System.currentTimeMillis() - animStamp) * desTop / 300);
        if (time < desTop) {
          desTop = time;
        }
      }
      title.drawAt((Layout.screenWidth - title.getFrame().getWidth()) / 2, desTop);
      CardRenderer.drawLeftScoreFading(canvas, hostLost, Layout.sideMargin,
          Layout.gapSmall, Layout.smallPokerHeight - digitHeight, leftScoreChange, countdown);
      // The right score is right-aligned to the margin using its own width.
      CardRenderer.drawRightScoreFading(canvas, hostLost,
          Layout.screenWidth - Layout.sideMargin - scoreWidth(rightScoreChange), Layout.gapSmall,
          Layout.smallPokerHeight - digitHeight, rightScoreChange, countdown);
      // The host score is centred using the width of a four-digit value, so its position does not
      // move with the actual amount.
      CardRenderer.drawHostScoreFading(canvas, hostLost,
          (Layout.screenWidth - scoreWidth(-1200)) / 2, Layout.handTop,
          Layout.smallPokerHeight - digitHeight, hostScoreChange, countdown);
    }
  }

  /**
   * Width in pixels of a score, one digit slot more than the digit count of its absolute value:
   * 250 gives 4 * digitWidth, 7 gives 2 * digitWidth, and 10000 or more still gets 5 slots.
   */
  private int scoreWidth(long score) {
    if (Math.abs(score) >= 1000) {
      return digitWidth + digitWidth * 4;
    } else if (Math.abs(score) >= 100) {
      return digitWidth + digitWidth * 3;
    } else if (Math.abs(score) >= 10) {
      return digitWidth + digitWidth * 2;
    } else {
      return digitWidth + digitWidth;
    }
  }
}
