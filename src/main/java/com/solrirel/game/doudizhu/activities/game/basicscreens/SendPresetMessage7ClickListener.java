package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

class SendPresetMessage7ClickListener
  implements View.OnClickListener
{
  final UserSendMessageView view;

  SendPresetMessage7ClickListener(UserSendMessageView paramUserSendMessageView)
  {
    this.view = paramUserSendMessageView;
  }

  public void onClick(View paramView)
  {
    this.view.gameState.playOk();
    this.view.messageMenu.dismiss();
    this.view.sendMessageListener.sendMessage("", 7);
  }
}
