/*
 * Keeps one tip bubble per key: showTip dismisses and replaces any old one. Each tip is cleared
 * either by a five-second timeout on the main looper or by its own dismissal, and both paths check
 * that the map still holds that very tip.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

import java.util.HashMap;
import java.util.Iterator;

public class TipPopupManager
{
  HashMap tipsByKey = new HashMap();
  private Context context;
  private GameStateWatcher gameStateWatcher = new GameStateWatcher(this);
  private Handler handler = new TipDismissHandler(this, Looper.getMainLooper());

  public TipPopupManager(Context context)
  {
    this.context = context;
    GameScreenManager.getInstance().addListener(this.gameStateWatcher);
  }

  public void dismissAll()
  {
    // Iterates a copy because each dismiss fires a listener that removes entries from tipsByKey.
    Iterator iterator = new HashMap(this.tipsByKey).values().iterator();
    while (iterator.hasNext())
    {
      TipPopup tip = (TipPopup)iterator.next();
      tip.dismiss();
    }
    this.tipsByKey.clear();
  }

  public TipPopup showTip(String key)
  {
    TipPopup tip = new TipPopup(this.context, R.layout.multi_game_user_talk_bubble);
    TipPopup oldTip = (TipPopup)this.tipsByKey.get(key);
    if (oldTip != null)
      oldTip.dismiss();
    this.tipsByKey.put(key, tip);
    TipTimeout timeout = new TipTimeout(this);
    timeout.key = key;
    timeout.tip = tip;
    Message message = this.handler.obtainMessage(1, timeout);
    this.handler.sendMessageDelayed(message, 5000L);
    TipDismissListener dismissListener = new TipDismissListener(this);
    dismissListener.key = key;
    dismissListener.tip = tip;
    tip.popup.setOnDismissListener(dismissListener);
    // The returned tip is not shown yet; the caller picks a show method.
    return tip;
  }
}
