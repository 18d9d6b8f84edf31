/*
 * Screen-transition listener for TipPopupManager: when the screen manager reports entering any
 * screen from the Wi-Fi multiplayer game, every tracked tip is dismissed; other transitions are
 * ignored.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameStateListenerAdapter;

class GameStateWatcher extends GameStateListenerAdapter
{
  final TipPopupManager manager;

  GameStateWatcher(TipPopupManager manager)
  {
    this.manager = manager;
  }

  public void onEntering(GameScreen from, GameScreen to)
  {
    if (from == GameScreen.WIFI_MULTI_GAME)
      this.manager.dismissAll();
  }
}
