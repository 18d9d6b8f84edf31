/*
 * Places and handles the exit and settings icons in the table header. init puts settings one gap
 * to the left of the header cards' left edge and exit one gap further left, then binds both to
 * MenuButton objects carrying ButtonId values. A press is remembered on touch down and reported to
 * the game's button listener only on touch up inside the same button. draw also runs a settings
 * hint that is suppressed while a prompt is visible and appears at most twice, at least 24 hours
 * apart.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.MenuButton;
import com.solrirel.game.doudizhu.core.ButtonId;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;
import com.solrirel.game.uiframework.TouchEvent;

public class MenuButtons
{
  private GameController gameData;
  private MenuButton exitButton;
  private MenuButton settingsButton;
  private Rect settingsRect;
  private Rect exitRect;
  /**
   * While true, the settings hint does not advance.
   */
  private boolean promptVisible;
  /**
   * Button hit at touch down, or null; a release fires only on this same button.
   */
  private MenuButton pressedButton;
  private Context context;
  private SharedPreferences prefs;
  private boolean showHint = false;
  private boolean hintShown = false;
  private long hintStartTime = -1L;

  public MenuButtons()
  {
    this.exitButton = new MenuButton();
    this.exitButton.buttonId = ButtonId.BTN_EXIT_GAME;
    this.settingsButton = new MenuButton();
    this.settingsButton.buttonId = ButtonId.BTN_SETTING;
  }

  public void init(Context context, GameController game)
  {
    this.gameData = game;
    // Horizontal gap between the two icons and the header cards.
    int buttonGap = ScreenDimens.getInstance().getDimensionForScreen(16);
    int headerCardsLeft = CardRenderer.leftX;
    Sprite settingsIcon = CardAssets.getSprite("game_icon_setting");
    // Centres the settings icon in a band of height padY starting at headerY, for example headerY
    // 10, padY 60 and icon height 40 give top 20; the exit icon uses the same top.
    int top = CardRenderer.headerY + (CardRenderer.headerOffsets.padY - settingsIcon.getFrame().getHeight()) / 2;
    int settingsLeft = headerCardsLeft - (settingsIcon.getFrame().getWidth() + buttonGap);
    this.settingsRect = new Rect();
    this.settingsRect.top = top;
    this.settingsRect.bottom = (this.settingsRect.top + settingsIcon.getFrame().getHeight());
    this.settingsRect.left = settingsLeft;
    this.settingsRect.right = (settingsIcon.getFrame().getWidth() + this.settingsRect.left);
    Sprite exitIcon = CardAssets.getSprite("game_icon_exit");
    int exitLeft = settingsLeft - (buttonGap + exitIcon.getFrame().getWidth());
    this.exitRect = new Rect();
    this.exitRect.top = top;
    this.exitRect.bottom = (this.exitRect.top + exitIcon.getFrame().getHeight());
    this.exitRect.left = exitLeft;
    this.exitRect.right = (this.exitRect.left + exitIcon.getFrame().getWidth());
    this.exitButton.iconName = "exit";
    this.exitButton.text = "text_back";
    this.exitButton.setBounds(this.exitRect);
    this.settingsButton.iconName = "settings";
    this.settingsButton.text = "text_settings";
    this.settingsButton.setBounds(this.settingsRect);
    this.context = context;
    this.prefs = this.context.getSharedPreferences("game", Context.MODE_PRIVATE);
    // Offered only if shown fewer than two times and not within the last 24 hours.
    this.showHint = (this.prefs.getInt("hint_setting", 0) < 2);
    long lastHintTime = this.prefs.getLong("hint_setting_time", 0L);
    if ((this.showHint) && (System.currentTimeMillis() - lastHintTime < 86400000L))
      this.showHint = false;
  }

  /**
   * Lets the hint cycle start over on the next draw; showHint itself is not restored.
   */
  public void reset()
  {
    this.promptVisible = false;
    this.hintShown = false;
    this.hintStartTime = -1L;
  }

  public void setPromptVisible(boolean promptVisible)
  {
    this.promptVisible = promptVisible;
  }

  public void draw(Graphics canvas)
  {
    // Button backgrounds are drawn first, then both icons are drawn on top at their rectangle
    // corners.
    this.exitButton.reset();
    this.exitButton.draw(canvas);
    this.settingsButton.reset();
    this.settingsButton.draw(canvas);
    Sprite settingsIcon = CardAssets.getSprite("game_icon_setting");
    settingsIcon.setTarget(canvas);
    settingsIcon.drawAt(this.settingsRect.left, this.settingsRect.top);
    Sprite exitIcon = CardAssets.getSprite("game_icon_exit");
    exitIcon.setTarget(canvas);
    exitIcon.drawAt(this.exitRect.left, this.exitRect.top);
    if ((this.showHint) && (!this.promptVisible))
      updateHint();
  }

  public void onTouchUp(TouchEvent event)
  {
    // Pressed flags are cleared on every release, even when no button fires.
    this.exitButton.pressed = false;
    this.settingsButton.pressed = false;
    if ((this.exitButton.contains(event.x, event.y)) && (this.pressedButton == this.exitButton))
      this.gameData.getButtonListener().onButtonPressed(this.exitButton.buttonId);
    else if ((this.settingsButton.contains(event.x, event.y)) && (this.pressedButton == this.settingsButton))
      this.gameData.getButtonListener().onButtonPressed(this.settingsButton.buttonId);
  }

  public boolean onTouchDown(TouchEvent event)
  {
    boolean handled = true;
    this.pressedButton = null;
    // Exit is tested before settings, so it wins where the two overlap.
    if (this.exitButton.contains(event.x, event.y))
    {
      this.pressedButton = this.exitButton;
      this.exitButton.pressed = true;
    }
    else if (this.settingsButton.contains(event.x, event.y))
    {
      this.pressedButton = this.settingsButton;
      this.settingsButton.pressed = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }

  /**
   * Same three-stage cycle as the slide hint: record the start, show once, then after 4000 ms hide
   * it and store the incremented count and the time.
   */
  private void updateHint()
  {
    if (this.hintStartTime == -1L)
    {
      this.hintStartTime = System.currentTimeMillis();
      this.hintShown = false;
    }
    else if (System.currentTimeMillis() - this.hintStartTime >= 4000L)
    {
      this.showHint = false;
      this.hintShown = false;
      int hintCount = 1 + this.prefs.getInt("hint_setting", 0);
      this.prefs.edit().putInt("hint_setting", hintCount).commit();
      this.prefs.edit().putLong("hint_setting_time", System.currentTimeMillis()).commit();
      GameContext.getInstance().hideSettingHint();
    }
    else if (!this.hintShown)
    {
      // Anchors the hint at the bottom centre of the settings icon.
      GameContext.getInstance().showSettingHint(this.settingsRect.left + this.settingsRect.width() / 2, this.settingsRect.bottom);
      this.hintShown = true;
    }
  }
}
