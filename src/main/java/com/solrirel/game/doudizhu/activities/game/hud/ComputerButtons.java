/*
 * Offers host-side buttons that add or remove a computer player in a Wi-Fi hosted game while the
 * phase is NOT_START or GAME_EXIT_END. refreshState() decides from the seat occupants which
 * buttons are allowed. draw() lays out the allowed buttons just above the hand area. The touch
 * handlers turn a press and release on the same button into a button id sent to the game's button
 * listener. bind() must run first, since it supplies the controller and button images. draw()
 * rewrites the Rects handed to the buttons in bind(), so their positions follow the last layout.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.graphics.Rect;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.game.MenuButton;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.ButtonId;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.core.PlayerSource;
import com.solrirel.game.doudizhu.core.ReadableRoundState;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;
import com.solrirel.game.uiframework.TouchEvent;

public class ComputerButtons {
  private MenuButton addButton;
  private MenuButton removeButton;
  private GameController gameListener;
  private boolean canAddComputer;
  private boolean canRemoveComputer;
  /**
   * Button that took the last touch-down, or null; a touch-up fires only the button that matches
   * it.
   */
  private MenuButton selectedButton;

  private Rect addBounds;
  private Rect removeBounds;

  public ComputerButtons() {
    addButton = new MenuButton();
    addButton.buttonId = ButtonId.BTN_ADD_ANDROID;
    removeButton = new MenuButton();
    removeButton.buttonId = ButtonId.BTN_REMOVE_ANDROID;

    addBounds = new Rect();
    removeBounds = new Rect();
  }

  public void bind(GameController game) {
    this.gameListener = game;
    addButton.imageName = "huge_green_btn";
    addButton.text = "text_add_computer";
    addButton.setBounds(addBounds);

    removeButton.imageName = "huge_red_btn";
    removeButton.text = "text_remove_computer";
    removeButton.setBounds(removeBounds);
  }

  public void refreshState() {
    // Both flags start false, so a different mode, a phase outside the two allowed ones or a
    // missing host leaves both buttons hidden.
    canAddComputer = false;
    canRemoveComputer = false;
    if (gameListener.getRoundState().getMode() == GameMode.WIFI_HOST_GAME) {
      PlayerSource playerSource = gameListener.getPlayerSource();
      ReadableRoundState roundState = gameListener.getRoundState();
      if (playerSource.getHost() != null && (roundState.getPhase() == RoundPhase.NOT_START ||
          roundState.getPhase() == RoundPhase.GAME_EXIT_END)) {
        PlayerInfo left = playerSource.getPlayer1();
        PlayerInfo right = playerSource.getPlayer2();
        // Add is offered when both opponent seats are empty, or when exactly one is empty and the
        // other holds a human; with a robot seated, none of these cases holds.
        if (left == null && right == null) {
          canAddComputer = true;
        } else if (left == null && right.isRobot == false) {
          canAddComputer = true;
        } else if (right == null && left.isRobot == false) {
          canAddComputer = true;
        }
        // Remove is offered when either seat holds a robot; together with the add rules above, a
        // seated robot always rules out add.
        if (left != null || right != null) {
          if (left != null && left.isRobot) {
            canRemoveComputer = true;
          }
          if (right != null && right.isRobot) {
            canRemoveComputer = true;
          }
        }
      }
    }
  }

  public void draw(Graphics canvas) {
    addButton.setCanvas(canvas);
    removeButton.setCanvas(canvas);

    ScreenDimens dimens = ScreenDimens.getInstance();
    Sprite bg = CardAssets.getSprite("huge_red_btn");
    // Both buttons take their size from the red button sprite's frame.
    int width = bg.getFrame().getWidth();
    int height = bg.getFrame().getHeight();
    int gap = dimens.getDimensionForScreen(107);
    int top = Layout.handTop - height;
    // With both shown they sit mirrored about the centre with a screen-scaled gap between them:
    // the add button ends at (screenWidth - gap)/2 and the remove button starts at (screenWidth +
    // gap)/2.
    if (canAddComputer && canRemoveComputer) {
      addBounds.top = top;
      addBounds.bottom = addBounds.top + height;
      addBounds.left = ((Layout.screenWidth - gap) / 2) - width;
      addBounds.right = addBounds.left + width;
      removeBounds.top = top;
      removeBounds.bottom = removeBounds.top + height;
      removeBounds.left = (Layout.screenWidth + gap) / 2;
      removeBounds.right = removeBounds.left + width;
      addButton.draw();
      removeButton.draw();
    } else if (canAddComputer) {
      addBounds.top = top;
      addBounds.bottom = addBounds.top + height;
      addBounds.left = (Layout.screenWidth - width) / 2;
      addBounds.right = addBounds.left + width;
      addButton.draw();
    } else if (canRemoveComputer) {
      removeBounds.top = top;
      removeBounds.bottom = removeBounds.top + height;
      removeBounds.left = (Layout.screenWidth - width) / 2;
      removeBounds.right = removeBounds.left + width;
      removeButton.draw();
    }
  }

  public void onTouchUp(TouchEvent event) {
    addButton.pressed = false;
    removeButton.pressed = false;
    // Fires only if the release lands on the button that took the touch-down, so dragging off it
    // or onto the other button sends nothing; pressed is cleared first so the highlight ends on
    // every release.
    if (addButton.contains(event.x, event.y) && selectedButton == addButton) {
      gameListener.getButtonListener().onButtonPressed(addButton.buttonId);
    } else if (removeButton.contains(event.x, event.y) && selectedButton == removeButton) {
      gameListener.getButtonListener().onButtonPressed(removeButton.buttonId);
    }
  }

  public boolean onTouchDown(TouchEvent event) {
    selectedButton = null;
    // A hidden button never takes the touch because its flag is checked first; remove is tested
    // before add, so remove wins where the bounds overlap. Returns true when a button took the
    // touch.
    if (canRemoveComputer && removeButton.contains(event.x, event.y)) {
      selectedButton = removeButton;
      removeButton.pressed = true;
      return true;
    } else if (canAddComputer && addButton.contains(event.x, event.y)) {
      selectedButton = addButton;
      addButton.pressed = true;
      return true;
    }
    return false;
  }
}
