package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TipDismissHandler extends Handler
{
  final TipPopupManager manager;

  TipDismissHandler(TipPopupManager paramTipPopupManager, Looper paramLooper)
  {
    super(paramLooper);
    this.manager = paramTipPopupManager;
  }

  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
    {
      TipTimeout localTipTimeout = (TipTimeout)paramMessage.obj;
      TipPopup localTipPopup = (TipPopup)this.manager.tipsByKey.get(localTipTimeout.key);
      if (localTipPopup == localTipTimeout.tip)
      {
        localTipPopup.dismiss();
        this.manager.tipsByKey.remove(localTipTimeout.key);
      }
    }
  }
}
