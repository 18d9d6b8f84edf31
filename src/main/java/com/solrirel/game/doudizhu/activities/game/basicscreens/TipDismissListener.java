package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.widget.PopupWindow;

class TipDismissListener
  implements PopupWindow.OnDismissListener
{
  final TipPopupManager manager;
  String key;
  TipPopup tip;

  TipDismissListener(TipPopupManager paramTipPopupManager)
  {
    this.manager = paramTipPopupManager;
  }

  public void onDismiss()
  {
    TipPopup localTipPopup = (TipPopup)this.manager.tipsByKey.get(this.key);
    if (this.tip == localTipPopup)
      this.manager.tipsByKey.remove(this.key);
  }
}
