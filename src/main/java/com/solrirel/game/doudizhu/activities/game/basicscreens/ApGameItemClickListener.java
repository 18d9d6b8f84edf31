package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.apwifi.WifiGameInfo;

class ApGameItemClickListener
  implements View.OnClickListener
{
  final ApGameScreen screen;
  private final WifiGameInfo message;

  ApGameItemClickListener(ApGameScreen paramApGameScreen, WifiGameInfo paramWifiGameInfo)
  {
    this.screen = paramApGameScreen;
    this.message = paramWifiGameInfo;
  }

  public void onClick(View paramView)
  {
    GameScreenManager.getInstance().apController.joinApGame(this.message);
  }
}
