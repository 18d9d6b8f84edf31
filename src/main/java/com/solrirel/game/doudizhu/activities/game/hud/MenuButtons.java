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
  private boolean visible;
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

  public void init(Context paramContext, GameController paramGameController)
  {
    this.gameData = paramGameController;
    int j = ScreenDimens.getInstance().getDimensionForScreen(16);
    int k = CardRenderer.leftX;
    Sprite localSprite1 = CardAssets.getSprite("game_icon_setting");
    int m = CardRenderer.headerY + (CardRenderer.headerOffsets.padY - localSprite1.getFrame().getHeight()) / 2;
    int n = k - (localSprite1.getFrame().getWidth() + j);
    this.settingsRect = new Rect();
    this.settingsRect.top = m;
    this.settingsRect.bottom = (this.settingsRect.top + localSprite1.getFrame().getHeight());
    this.settingsRect.left = n;
    this.settingsRect.right = (localSprite1.getFrame().getWidth() + this.settingsRect.left);
    Sprite localSprite2 = CardAssets.getSprite("game_icon_exit");
    int i2 = n - (j + localSprite2.getFrame().getWidth());
    this.exitRect = new Rect();
    this.exitRect.top = m;
    this.exitRect.bottom = (this.exitRect.top + localSprite2.getFrame().getHeight());
    this.exitRect.left = i2;
    this.exitRect.right = (this.exitRect.left + localSprite2.getFrame().getWidth());
    this.exitButton.iconName = "exit";
    this.exitButton.text = "text_back";
    this.exitButton.setBounds(this.exitRect);
    this.settingsButton.iconName = "settings";
    this.settingsButton.text = "text_settings";
    this.settingsButton.setBounds(this.settingsRect);
    this.context = paramContext;
    this.prefs = this.context.getSharedPreferences("game", Context.MODE_PRIVATE);
    this.showHint = (this.prefs.getInt("hint_setting", 0) < 2);
    long l = this.prefs.getLong("hint_setting_time", 0L);
    if ((this.showHint) && (System.currentTimeMillis() - l < 86400000L))
      this.showHint = false;
  }

  public void reset()
  {
    this.visible = false;
    this.hintShown = false;
    this.hintStartTime = -1L;
  }

  public void setVisible(boolean paramBoolean)
  {
    this.visible = paramBoolean;
  }

  public void draw(Graphics paramCanvas2)
  {
    this.exitButton.reset();
    this.exitButton.draw(paramCanvas2);
    this.settingsButton.reset();
    this.settingsButton.draw(paramCanvas2);
    Sprite localSprite1 = CardAssets.getSprite("game_icon_setting");
    localSprite1.setTarget(paramCanvas2);
    localSprite1.drawAt(this.settingsRect.left, this.settingsRect.top);
    Sprite localSprite2 = CardAssets.getSprite("game_icon_exit");
    localSprite2.setTarget(paramCanvas2);
    localSprite2.drawAt(this.exitRect.left, this.exitRect.top);
    if ((this.showHint) && (!this.visible))
      updateHint();
  }

  public void onTouchUp(TouchEvent paramTouchEvent)
  {
    this.exitButton.pressed = false;
    this.settingsButton.pressed = false;
    if ((this.exitButton.contains(paramTouchEvent.x, paramTouchEvent.y)) && (this.pressedButton == this.exitButton))
      this.gameData.getButtonListener().onButtonPressed(this.exitButton.buttonId);
    else if ((this.settingsButton.contains(paramTouchEvent.x, paramTouchEvent.y)) && (this.pressedButton == this.settingsButton))
      this.gameData.getButtonListener().onButtonPressed(this.settingsButton.buttonId);
  }

  public boolean onTouchDown(TouchEvent paramTouchEvent)
  {
    boolean bool = true;
    this.pressedButton = null;
    if (this.exitButton.contains(paramTouchEvent.x, paramTouchEvent.y))
    {
      this.pressedButton = this.exitButton;
      this.exitButton.pressed = true;
    }
    else if (this.settingsButton.contains(paramTouchEvent.x, paramTouchEvent.y))
    {
      this.pressedButton = this.settingsButton;
      this.settingsButton.pressed = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }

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
      int i = 1 + this.prefs.getInt("hint_setting", 0);
      this.prefs.edit().putInt("hint_setting", i).commit();
      this.prefs.edit().putLong("hint_setting_time", System.currentTimeMillis()).commit();
      GameContext.getInstance().hideSettingHint();
    }
    else if (!this.hintShown)
    {
      GameContext.getInstance().showSettingHint(this.settingsRect.left + this.settingsRect.width() / 2, this.settingsRect.bottom);
      this.hintShown = true;
    }
  }
}
