package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.GameController;

class ExitClickListener
  implements View.OnClickListener
{
  final StartScreen screen;
  private final GameController gameMenu;

  ExitClickListener(StartScreen paramStartScreen, GameController paramGameController)
  {
    this.screen = paramStartScreen;
    this.gameMenu = paramGameController;
  }

  public void onClick(View paramView)
  {
    GameContext.getInstance().getActivity().finish();
    this.gameMenu.playOk();
  }
}
