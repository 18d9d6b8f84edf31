package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.game.GameController;

class ShowDialogClickListener
  implements View.OnClickListener
{
  final ApGameScreen screen;
  private final GameController gameMenu;

  ShowDialogClickListener(ApGameScreen paramApGameScreen, GameController paramGameController)
  {
    this.screen = paramApGameScreen;
    this.gameMenu = paramGameController;
  }

  public void onClick(View paramView)
  {
    GameDialog localGameDialog = new GameDialog(this.screen.getContext(), 2131361794);
    localGameDialog.requestWindowFeature(1);
    localGameDialog.setContentView(2130903060);
    localGameDialog.show();
    this.gameMenu.playOk();
  }
}
