/*
 * Main-looper handler that runs TipPopupManager's tip timeouts, sent with what 1.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TipDismissHandler extends Handler
{
  final TipPopupManager manager;

  TipDismissHandler(TipPopupManager manager, Looper looper)
  {
    super(looper);
    this.manager = manager;
  }

  public void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      TipTimeout timeout = (TipTimeout)msg.obj;
      TipPopup shown = (TipPopup)this.manager.tipsByKey.get(timeout.key);
      // A key reused by a newer tip holds a different object, so this stale timeout leaves that
      // tip alone.
      if (shown == timeout.tip)
      {
        shown.dismiss();
        this.manager.tipsByKey.remove(timeout.key);
      }
    }
  }
}
