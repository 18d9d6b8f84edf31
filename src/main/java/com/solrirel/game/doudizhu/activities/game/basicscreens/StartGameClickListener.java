package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Intent;
import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameActivity;
import com.solrirel.game.doudizhu.activities.game.GameController;

class StartGameClickListener
  implements View.OnClickListener
{
  final StartScreen screen;
  private final GameController gameMenu;

  StartGameClickListener(StartScreen paramStartScreen, GameController paramGameController)
  {
    this.screen = paramStartScreen;
    this.gameMenu = paramGameController;
  }

  public void onClick(View paramView)
  {
    this.screen.context.startActivity(new Intent(this.screen.context, GameActivity.class));
    this.gameMenu.playOk();
  }
}
