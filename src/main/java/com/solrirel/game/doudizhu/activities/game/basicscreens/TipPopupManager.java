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

  public TipPopupManager(Context paramContext)
  {
    this.context = paramContext;
    GameScreenManager.getInstance().addListener(this.gameStateWatcher);
  }

  public void dismissAll()
  {
    Iterator localIterator = new HashMap(this.tipsByKey).values().iterator();
    while (localIterator.hasNext())
    {
      TipPopup localTipPopup2 = (TipPopup)localIterator.next();
      localTipPopup2.dismiss();
    }
    this.tipsByKey.clear();
  }

  public TipPopup showTip(String paramString)
  {
    TipPopup localTipPopup1 = new TipPopup(this.context, R.layout.multi_game_user_talk_bubble);
    TipPopup localTipPopup2 = (TipPopup)this.tipsByKey.get(paramString);
    if (localTipPopup2 != null)
      localTipPopup2.dismiss();
    this.tipsByKey.put(paramString, localTipPopup1);
    TipTimeout localTipTimeout = new TipTimeout(this);
    localTipTimeout.key = paramString;
    localTipTimeout.tip = localTipPopup1;
    Message localMessage = this.handler.obtainMessage(1, localTipTimeout);
    this.handler.sendMessageDelayed(localMessage, 5000L);
    TipDismissListener localTipDismissListener = new TipDismissListener(this);
    localTipDismissListener.key = paramString;
    localTipDismissListener.tip = localTipPopup1;
    localTipPopup1.popup.setOnDismissListener(localTipDismissListener);
    return localTipPopup1;
  }
}
