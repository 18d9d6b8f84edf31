/*
 * Shows the access-point game help box: builds a GameDialog with the custom dialog theme, removes
 * the title bar, loads the help layout and shows it, then plays the OK sound.
 */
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
  private final GameController controller;

  ShowDialogClickListener(ApGameScreen screen, GameController controller)
  {
    this.screen = screen;
    this.controller = controller;
  }

  public void onClick(View view)
  {
    GameDialog dialog = new GameDialog(this.screen.getContext(), R.style.ThemeDialogCustom);
    // Window features must be requested before setContentView, or Android throws an
    // AndroidRuntimeException.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.message_box_apgame_help);
    dialog.show();
    this.controller.playOk();
  }
}
