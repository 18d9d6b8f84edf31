/*
 * Start-screen click handler that opens the Umeng feedback activity, using the start screen's
 * context, and then plays the OK sound through the controller.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.umeng.fb.FeedbackAgent;

class FeedbackClickListener
  implements View.OnClickListener
{
  final StartScreen screen;
  private final GameController controller;

  FeedbackClickListener(StartScreen screen, GameController controller)
  {
    this.screen = screen;
    this.controller = controller;
  }

  public void onClick(View view)
  {
    new FeedbackAgent(this.screen.context).startFeedbackActivity();
    this.controller.playOk();
  }
}
