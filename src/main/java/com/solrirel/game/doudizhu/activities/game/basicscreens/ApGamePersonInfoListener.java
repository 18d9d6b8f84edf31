/*
 * Click handler on the access-point game screen that opens the AP personal-info screen through the
 * screen manager it was given, then plays the cancel sound through the controller.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class ApGamePersonInfoListener
  implements View.OnClickListener
{
  final ApGameScreen screen;
  private final GameScreenManager screenManager;
  private final GameController controller;

  ApGamePersonInfoListener(ApGameScreen screen, GameScreenManager screenManager, GameController controller)
  {
    this.screen = screen;
    this.screenManager = screenManager;
    this.controller = controller;
  }

  public void onClick(View view)
  {
    this.screenManager.showApPersonInfo();
    this.controller.playCancel();
  }
}
