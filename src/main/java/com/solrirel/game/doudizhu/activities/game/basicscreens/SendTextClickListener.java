/*
 * Sends the typed chat text with emoji code -1, which TipPopup shows as a text bubble; empty input
 * does nothing, with no sound, and the menu stays open.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

class SendTextClickListener
  implements View.OnClickListener
{
  final UserSendMessageView view;

  SendTextClickListener(UserSendMessageView view)
  {
    this.view = view;
  }

  public void onClick(View v)
  {
    String text = this.view.inputText.getText().toString();
    if ((text != null) && (text.length() != 0))
    {
      this.view.controller.playOk();
      this.view.messageMenu.dismiss();
      this.view.sendMessageListener.sendMessage(text, -1);
    }
  }
}
