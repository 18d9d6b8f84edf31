package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameStateListenerAdapter;

class GameStateWatcher extends GameStateListenerAdapter
{
  final TipPopupManager manager;

  GameStateWatcher(TipPopupManager paramTipPopupManager)
  {
    this.manager = paramTipPopupManager;
  }

  public void onEntering(GameScreen paramGameScreen1, GameScreen paramGameScreen2)
  {
    if (paramGameScreen1 == GameScreen.WIFI_MULTI_GAME)
      this.manager.dismissAll();
  }
}
