package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class ApGamePersonInfoListener
  implements View.OnClickListener
{
  final ApGameScreen screen;
  private final GameScreenManager gameManager;
  private final GameController gameMenu;

  ApGamePersonInfoListener(ApGameScreen paramApGameScreen, GameScreenManager paramGameScreenManager, GameController paramGameController)
  {
    this.screen = paramApGameScreen;
    this.gameManager = paramGameScreenManager;
    this.gameMenu = paramGameController;
  }

  public void onClick(View paramView)
  {
    this.gameManager.showApPersonInfo();
    this.gameMenu.showRoundEnd();
  }
}
