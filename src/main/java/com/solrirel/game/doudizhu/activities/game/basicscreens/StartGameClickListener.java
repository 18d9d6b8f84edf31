/*
 * Start-screen click handler that launches GameActivity with an explicit intent built from the
 * start screen's context, then plays the OK sound through the controller.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Intent;
import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameActivity;
import com.solrirel.game.doudizhu.activities.game.GameController;

class StartGameClickListener
  implements View.OnClickListener
{
  final StartScreen screen;
  private final GameController controller;

  StartGameClickListener(StartScreen screen, GameController controller)
  {
    this.screen = screen;
    this.controller = controller;
  }

  public void onClick(View view)
  {
    this.screen.context.startActivity(new Intent(this.screen.context, GameActivity.class));
    this.controller.playOk();
  }
}
