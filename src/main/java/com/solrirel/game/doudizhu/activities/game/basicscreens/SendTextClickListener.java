package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

class SendTextClickListener
  implements View.OnClickListener
{
  final UserSendMessageView view;

  SendTextClickListener(UserSendMessageView paramUserSendMessageView)
  {
    this.view = paramUserSendMessageView;
  }

  public void onClick(View paramView)
  {
    String str = this.view.inputText.getText().toString();
    if ((str != null) && (str.length() != 0))
    {
      this.view.gameState.playOk();
      this.view.messageMenu.dismiss();
      this.view.sendMessageListener.sendMessage(str, -1);
    }
  }
}
