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
  private PlayerInfo landlordPlayer;
  private int countdown = -1;
  private boolean animating = false;
  private long animStamp = -1;
  private long animStartTime;
  private long baseTime;
  private long loseTime;
  private int scoreWidth;
  private int scoreHeight;

  public void bind(GameController game) {
    this.game = game;
    Sprite sprite = CardAssets.getSprite("number_score_0");
    scoreWidth = sprite.getFrame().getWidth();
    scoreHeight = sprite.getFrame().getHeight();
  }

  public boolean update() {
    state = game.getRoundState().getPhase();
    PlayerSource source = game.getPlayerSource();
    landlordPlayer = source.getHost();
    PlayerInfo left = source.getPlayer1();
    PlayerInfo right = source.getPlayer2();
    if (landlordPlayer != null) {
      animStartTime = landlordPlayer.lastActiveTime;
    }
    if (left != null) {
      baseTime = left.lastActiveTime;
    }
    if (right != null) {
      loseTime = right.lastActiveTime;
    }
    if (state != RoundPhase.GAME_END) {
      countdown = -1;
      animating = false;
      animStamp = -1;
      return false;
    } else {
      if (countdown < 0) {
        countdown = 120;
      } else if (countdown > 0) {
        countdown -= 1;
      }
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
      boolean isLandlordLosing = landlordPlayer.state == GameState.GAME_END_LOSE;
      Sprite title;
      if (landlordPlayer.role == PlayerRole.DIZHU) {
        if (landlordPlayer.state == GameState.GAME_END_WIN) {
          title = CardAssets.getSprite("text_dizhu_win");
        } else {
          title = CardAssets.getSprite("text_dizhu_lose");
        }
      } else if (landlordPlayer.state == GameState.GAME_END_WIN) {
        title = CardAssets.getSprite("text_nongmin_win");
      } else {
        title = CardAssets.getSprite("text_nongmin_lose");
      }
      title.setTarget(canvas);
      int desTop = Layout.handTop - title.getFrame().getHeight();
      if (desTop > Layout.screenHeight / 2 - title.getFrame().getHeight()) {
        desTop = Layout.screenHeight / 2 - title.getFrame().getHeight();
      }
      if (animating) {
        int time = (int) ((System.currentTimeMillis() - animStamp) * desTop / 300);
        if (time < desTop) {
          desTop = time;
        }
      }
      title.drawAt((Layout.screenWidth - title.getFrame().getWidth()) / 2, desTop);
      CardRenderer.drawLeftScoreFading(canvas, isLandlordLosing, Layout.sideMargin,
          Layout.gapSmall, Layout.smallPokerHeight - scoreHeight, baseTime, countdown);
      CardRenderer.drawRightScoreFading(canvas, isLandlordLosing,
          Layout.screenWidth - Layout.sideMargin - scoreWidth(loseTime), Layout.gapSmall,
          Layout.smallPokerHeight - scoreHeight, loseTime, countdown);
      CardRenderer.drawHostScoreFading(canvas, isLandlordLosing,
          (Layout.screenWidth - scoreWidth(-1200)) / 2, Layout.handTop,
          Layout.smallPokerHeight - scoreHeight, animStartTime, countdown);
    }
  }

  private int scoreWidth(long score) {
    if (Math.abs(score) >= 1000) {
      return scoreWidth + scoreWidth * 4;
    } else if (Math.abs(score) >= 100) {
      return scoreWidth + scoreWidth * 3;
    } else if (Math.abs(score) >= 10) {
      return scoreWidth + scoreWidth * 2;
    } else {
      return scoreWidth + scoreWidth;
    }
  }
}
