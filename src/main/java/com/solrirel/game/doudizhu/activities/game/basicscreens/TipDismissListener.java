/*
 * Dismiss callback for one tip: drops its key from the manager's map, but only while the map still
 * points at this very tip.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.widget.PopupWindow;

class TipDismissListener
  implements PopupWindow.OnDismissListener
{
  final TipPopupManager manager;
  String key;
  TipPopup tip;

  TipDismissListener(TipPopupManager manager)
  {
    this.manager = manager;
  }

  public void onDismiss()
  {
    TipPopup shown = (TipPopup)this.manager.tipsByKey.get(this.key);
    if (this.tip == shown)
      this.manager.tipsByKey.remove(this.key);
  }
}
