/*
 * Preset chat button: plays the OK sound, closes the message menu, then sends empty text with
 * emoji code 10 through the view's send listener.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

class SendPresetMessage10ClickListener
  implements View.OnClickListener
{
  final UserSendMessageView view;

  SendPresetMessage10ClickListener(UserSendMessageView view)
  {
    this.view = view;
  }

  public void onClick(View v)
  {
    this.view.controller.playOk();
    this.view.messageMenu.dismiss();
    this.view.sendMessageListener.sendMessage("", 10);
  }
}
