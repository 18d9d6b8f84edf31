/*
 * Start-screen click handler that finishes the activity held by the GameContext singleton and then
 * plays the OK sound; finish() only schedules teardown, so the sound call still runs.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.GameController;

class ExitClickListener
  implements View.OnClickListener
{
  final StartScreen screen;
  private final GameController controller;

  ExitClickListener(StartScreen screen, GameController controller)
  {
    this.screen = screen;
    this.controller = controller;
  }

  public void onClick(View view)
  {
    GameContext.getInstance().getActivity().finish();
    this.controller.playOk();
  }
}
