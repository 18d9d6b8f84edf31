/*
 * Click handler that sends the screen manager back to the start screen and then plays the cancel
 * sound; it also keeps the StartScreen it was created for.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class StartMenuClickListener
  implements View.OnClickListener
{
  final StartScreen screen;
  private final GameScreenManager screenManager;
  private final GameController controller;

  StartMenuClickListener(StartScreen screen, GameScreenManager screenManager, GameController controller)
  {
    this.screen = screen;
    this.screenManager = screenManager;
    this.controller = controller;
  }

  public void onClick(View view)
  {
    this.screenManager.showStart();
    this.controller.playCancel();
  }
}
