/*
 * Click handler bound to one listed access-point game: it asks the singleton screen manager's AP
 * controller to join the game described by the WifiGameInfo it was given.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.apwifi.WifiGameInfo;

class ApGameItemClickListener
  implements View.OnClickListener
{
  final ApGameScreen screen;
  private final WifiGameInfo info;

  ApGameItemClickListener(ApGameScreen screen, WifiGameInfo info)
  {
    this.screen = screen;
    this.info = info;
  }

  public void onClick(View view)
  {
    GameScreenManager.getInstance().apController.joinApGame(this.info);
  }
}
