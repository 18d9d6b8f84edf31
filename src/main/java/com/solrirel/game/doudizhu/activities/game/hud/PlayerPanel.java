/*
 * Draws the three player seats (logo, optional avatar, active frame) and the header cards, and
 * runs the LandlordAnimator's animations between phases. update() rebuilds the seat slots from the
 * player source each frame and compares the phase with the previous frame's. After GAME_END it
 * runs a millisecond countdown. At 5 s it starts the jiao animation and resets the round when that
 * finishes, or resets at once on scaled screens. draw() shows the animator while an animation
 * runs, otherwise the header cards and seats. pause() and resume() bracket suspensions so
 * suspended time is not counted.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.LandlordAnimator;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.common.LogoImages;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.core.PlayerSource;
import com.solrirel.game.doudizhu.core.ReadableRoundState;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

import java.util.ArrayList;
import java.util.List;

public class PlayerPanel {
  private GameController game;
  private LandlordAnimator landlordAnimator = new LandlordAnimator();
  /**
   * Screen scale from bind(); both animations run only when it is exactly 1.0.
   */
  private float scale = 1.0f;
  /**
   * Phase seen on the previous update, used to detect transitions.
   */
  private RoundPhase lastPhase;
  /**
   * Milliseconds elapsed since the round entered GAME_END, or -1 when not counting.
   */
  private long countdownTime = -1;
  private long lastTickTime = -1;
  private List headerCards;
  /**
   * Set while the jiao animation started by the countdown runs; its finish resets the round.
   */
  private boolean showingResult = false;
  /**
   * True while either animation is unfinished; draw() then renders the animator instead of the
   * static header cards.
   */
  private boolean waitingForCards = false;
  private int avatarMargin;

  private PlayerSlot leftSlot;
  private PlayerSlot rightSlot;
  private PlayerSlot bottomSlot;

  public void bind(GameController game) {
    this.scale = ScreenDimens.getInstance().getScale();
    this.lastPhase = RoundPhase.NOT_START;
    this.game = game;
    avatarMargin = ScreenDimens.getInstance().getDimensionForScreen(51);
  }

  public void pause() {
    if (countdownTime != -1) {
      // Adds the time from the last tick up to the pause; resume() then moves lastTickTime
      // forward, so only the paused interval is left out.
      countdownTime += System.currentTimeMillis() - lastTickTime;
      if (Debug.debugEnabled) {
        Log.d("JuneGame", "GameScreen. Pause, ending time:" + lastTickTime);
      }
    }
  }

  public void resume() {
    if (countdownTime != -1) {
      // Restarting the tick base here keeps the paused interval out of countdownTime.
      lastTickTime = System.currentTimeMillis();
      if (Debug.debugEnabled) {
        Log.d("JuneGame", "GameScreen. resume, update last ending time.");
      }
    }
  }

  public void reset() {
    lastPhase = RoundPhase.NOT_START;
    countdownTime = -1;
    showingResult = false;
    waitingForCards = false;
  }

  public boolean update() {
    ReadableRoundState roundState = game.getRoundState();
    refreshSlots();

    // True only on the update where the phase moves from GAME_START to START_PLAYING, since
    // lastPhase is overwritten below.
    if (isStartingPlay(roundState.getPhase())) {
      if (scale == 1.0f) {
        landlordAnimator.setHeaderCards(roundState.getPlayerCards());
        landlordAnimator.setPlayerSlots(collectSlots());
        landlordAnimator.startLandAnimation();
      }
    } else if (roundState.getPhase() == RoundPhase.GAME_END &&
        (lastPhase == RoundPhase.GAME_START || lastPhase == RoundPhase.START_PLAYING)) {
      // Entering GAME_END from GAME_START or START_PLAYING starts the countdown at 0; entering
      // from any other phase leaves it off.
      countdownTime = 0;
      lastTickTime = System.currentTimeMillis();
    }
    headerCards = roundState.getPlayerCards();
    lastPhase = roundState.getPhase();
    boolean isDirty = false;

    // A count already at 10 s or more, e.g. after one long gap between updates, resets the round
    // without the result animation.
    if (countdownTime >= 10000) {
      resetRound();
    } else {
      if (countdownTime >= 5000) {
        // At 5 s the countdown stops; at scale 1.0 the jiao animation plays before the reset, and
        // at any other scale the round resets now.
        countdownTime = -1;
        if (scale == 1.0f) {
          showingResult = true;
          landlordAnimator.startJiaoAnimation();
        } else {
          resetRound();
        }
      } else if (countdownTime != -1) {
        // Elapsed time is added from lastTickTime on each update, e.g. updates 16 ms apart add 16.
        countdownTime += System.currentTimeMillis() - lastTickTime;
        lastTickTime = System.currentTimeMillis();
      }

      landlordAnimator.update();

      // Once the result animation finishes, the round resets and one more redraw is requested.
      if (showingResult && landlordAnimator.isJiaoFinished()) {
        resetRound();
        isDirty = true;
      } else {
        if (!landlordAnimator.isLandFinished() || !landlordAnimator.isJiaoFinished()) {
          isDirty = true;
        }
        // waitingForCards follows the dirty flag, so draw() shows the animator while an animation
        // is unfinished.
        waitingForCards = isDirty;
      }
    }
    return isDirty;
  }

  /**
   * Mirrors the player source into the three slots: a slot is created when its seat fills, reused
   * while occupied and set to null when empty. Local games use role-and-gender logos and other
   * modes use role images with the active flag. Left sits top-left, right top-right offset by the
   * logo width, and bottom just above the action bar. active marks a seat whose state awaits its
   * action.
   */
  private void refreshSlots() {
    PlayerSource playerSource = game.getPlayerSource();
    PlayerInfo left = playerSource.getPlayer1();
    PlayerInfo right = playerSource.getPlayer2();
    PlayerInfo bottom = playerSource.getHost();
    GameMode mode = game.getRoundState().getMode();

    if (left != null) {
      if (leftSlot == null) {
        leftSlot = new PlayerSlot();
      }
      if (mode == GameMode.LOCAL_GAME) {
        leftSlot.logo = LogoImages.getLogoImage(left.role, left.isMale);
      } else {
        leftSlot.logo = LogoImages.getPlayerImage(left.role, isCallPhase(left.state));
      }
      leftSlot.avatar = left.avatar;
      leftSlot.y = Layout.sideMargin;
      leftSlot.x = Layout.sideMargin;
      leftSlot.active = isCallPhase(left.state);
    } else {
      leftSlot = null;
    }

    if (right != null) {
      if (rightSlot == null) {
        rightSlot = new PlayerSlot();
      }
      if (mode == GameMode.LOCAL_GAME) {
        rightSlot.logo = LogoImages.getLogoImage(right.role, right.isMale);
      } else {
        rightSlot.logo = LogoImages.getPlayerImage(right.role, isCallPhase(right.state));
      }
      rightSlot.avatar = right.avatar;
      rightSlot.y = Layout.sideMargin;
      rightSlot.x = Layout.screenWidth - Layout.sideMargin - Layout.logoWidth;
      rightSlot.active = isCallPhase(right.state);
    } else {
      rightSlot = null;
    }

    if (bottom != null) {
      if (bottomSlot == null) {
        bottomSlot = new PlayerSlot();
      }
      if (mode == GameMode.LOCAL_GAME) {
        bottomSlot.logo = LogoImages.getLogoImage(bottom.role, bottom.isMale);
      } else {
        bottomSlot.logo = LogoImages.getPlayerImage(bottom.role, isCallPhase(bottom.state));
      }
      bottomSlot.avatar = bottom.avatar;
      bottomSlot.y = Layout.actionBarTop - Layout.logoHeight;
      bottomSlot.x = Layout.sideMargin;
      bottomSlot.active = isCallPhase(bottom.state);
    } else {
      bottomSlot = null;
    }
  }

  public void draw(Graphics canvas) {
    GameMode mode = game.getRoundState().getMode();
    // In a local game the animator is drawn alone; other modes draw the seats over it.
    if (waitingForCards) {
      landlordAnimator.render(canvas, mode == GameMode.LOCAL_GAME);
      if (mode != GameMode.LOCAL_GAME) {
        drawSlots(canvas);
      }
    } else {
      CardRenderer.drawHeaderCards(canvas, headerCards);
      drawSlots(canvas);
    }
  }

  private void drawSlots(Graphics canvas) {
    GameMode type = game.getRoundState().getMode();
    if (leftSlot != null) {
      if (type == GameMode.LOCAL_GAME) {
        drawSlot(canvas, leftSlot);
      } else {
        drawSlotWithAvatar(canvas, leftSlot);
      }
    }
    if (rightSlot != null) {
      if (type == GameMode.LOCAL_GAME) {
        drawSlot(canvas, rightSlot);
      } else {
        drawSlotWithAvatar(canvas, rightSlot);
      }
    }
    if (bottomSlot != null) {
      if (type == GameMode.LOCAL_GAME) {
        drawSlot(canvas, bottomSlot);
      } else {
        drawSlotWithAvatar(canvas, bottomSlot);
      }
    }
  }

  /**
   * Lists the seats in left, right, bottom order, skipping empty ones; the animator receives this
   * list.
   */
  private List collectSlots() {
    List result = new ArrayList();
    if (leftSlot != null) {
      result.add(leftSlot);
    }
    if (rightSlot != null) {
      result.add(rightSlot);
    }
    if (bottomSlot != null) {
      result.add(bottomSlot);
    }
    return result;
  }

  private void drawSlot(Graphics canvas, PlayerSlot slot) {
    slot.logo.setTarget(canvas);
    slot.logo.drawAt(slot.x, slot.y);
    // The active or inactive frame is drawn over the logo at the same point.
    Sprite bg = CardAssets.getSprite(slot.active ? "logo_active" : "logo_deactive");
    bg.setTarget(canvas);
    bg.drawAt(slot.x, slot.y);
  }

  private void drawSlotWithAvatar(Graphics canvas, PlayerSlot slot) {
    Sprite bg = CardAssets.getSprite("logo_active");
    int width = bg.getFrame().getWidth();
    int height = bg.getFrame().getHeight();
    // The avatar, if any, is inset by avatarMargin from the slot's top-left and sized from the
    // logo_active frame, with the whole bitmap as source; the logo is drawn over it afterwards.
    if (slot.avatar != null) {
      canvas.drawBitmap(slot.avatar, slot.x + avatarMargin, slot.y + avatarMargin,
          width - avatarMargin, height - avatarMargin,
          0, 0, slot.avatar.getWidth(), slot.avatar.getHeight());
    }
    slot.logo.setTarget(canvas);
    slot.logo.drawAt(slot.x, slot.y);
  }

  /**
   * Calls play() on the action listener, clears the header cards and the result flag, and swaps
   * each seated logo for a placeholder: logo_unknown in local games and logo_deactive elsewhere.
   */
  private void resetRound() {
    game.getActionListener().play();
    showingResult = false;
    headerCards = null;
    if (game.getRoundState().getMode() == GameMode.LOCAL_GAME) {
      if (leftSlot != null) {
        leftSlot.logo = CardAssets.getSprite("logo_unknown");
      }
      if (rightSlot != null) {
        rightSlot.logo = CardAssets.getSprite("logo_unknown");
      }
      if (bottomSlot != null) {
        bottomSlot.logo = CardAssets.getSprite("logo_unknown");
      }
    } else {
      if (leftSlot != null) {
        leftSlot.logo = CardAssets.getSprite("logo_deactive");
      }
      if (rightSlot != null) {
        rightSlot.logo = CardAssets.getSprite("logo_deactive");
      }
      if (bottomSlot != null) {
        bottomSlot.logo = CardAssets.getSprite("logo_deactive");
      }
    }
    waitingForCards = false;
  }

  private boolean isStartingPlay(RoundPhase phase) {
    return phase == RoundPhase.START_PLAYING && lastPhase == RoundPhase.GAME_START;
  }

  /**
   * A null state counts as inactive.
   */
  private boolean isCallPhase(GameState state) {
    return state != null && (
        state == GameState.NEED_JIAO_SCORE ||
        state == GameState.NEED_LAND_SCORE ||
        state == GameState.NEED_RESPONSE_CARDS ||
        state == GameState.NEED_SEND_OUT_CARDS ||
        state == GameState.DIZHU_NEED_SEND_FIRST_CARDS);
  }
}
