package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class StartMenuClickListener
  implements View.OnClickListener
{
  final StartScreen screen;
  private final GameScreenManager gameManager;
  private final GameController gameMenu;

  StartMenuClickListener(StartScreen paramStartScreen, GameScreenManager paramGameScreenManager, GameController paramGameController)
  {
    this.screen = paramStartScreen;
    this.gameManager = paramGameScreenManager;
    this.gameMenu = paramGameController;
  }

  public void onClick(View paramView)
  {
    this.gameManager.showStart();
    this.gameMenu.playCancel();
  }
}
