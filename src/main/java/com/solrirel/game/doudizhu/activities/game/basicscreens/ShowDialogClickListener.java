package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;
import android.view.Window;

import com.solrirel.game.doudizhu.R;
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
    GameDialog localGameDialog = new GameDialog(this.screen.getContext(), R.style.ThemeDialogCustom);
    localGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    localGameDialog.setContentView(R.layout.message_box_apgame_help);
    localGameDialog.show();
    this.gameMenu.showScore();
  }
}
