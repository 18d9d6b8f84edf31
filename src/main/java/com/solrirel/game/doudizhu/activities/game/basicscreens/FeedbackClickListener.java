package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.umeng.fb.FeedbackAgent;

class FeedbackClickListener
  implements View.OnClickListener
{
  final StartScreen screen;
  private final GameController gameMenu;

  FeedbackClickListener(StartScreen paramStartScreen, GameController paramGameController)
  {
    this.screen = paramStartScreen;
    this.gameMenu = paramGameController;
  }

  public void onClick(View paramView)
  {
    new FeedbackAgent(this.screen.context).startFeedbackActivity();
    this.gameMenu.playOk();
  }
}
