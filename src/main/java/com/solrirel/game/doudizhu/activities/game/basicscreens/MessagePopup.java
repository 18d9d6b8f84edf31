package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.Layout;

import java.lang.reflect.Method;

public class MessagePopup
{
  private PopupWindow popup;
  private Context context;
  private UserSendMessageView messageView;
  private static int popupRatio;

  public MessagePopup(Context paramContext)
  {
    this.context = paramContext;
  }

  public static void setPopupRatio(int paramInt)
  {
    popupRatio = paramInt;
  }

  private void initPopup()
  {
    this.popup = new PopupWindow(this.context);
    this.popup.setTouchable(true);
    this.popup.setFocusable(true);
    this.popup.setBackgroundDrawable(new ColorDrawable(0));
    this.popup.setClippingEnabled(false);
    this.popup.setOutsideTouchable(true);
    this.messageView = ((UserSendMessageView)View.inflate(this.context, R.layout.user_send_message, null));
    this.popup.setContentView(this.messageView);
    // setWindowLayoutType is looked up by reflection since not every platform version exposes it
    Method[] arrayOfMethod = PopupWindow.class.getMethods();
    int i = arrayOfMethod.length;
    for (int j = 0; j < i; j++)
    {
      Method localMethod = arrayOfMethod[j];
      if (!localMethod.getName().equals("setWindowLayoutType"))
        continue;
      try
      {
        localMethod.invoke(this.popup, new Object[] { Integer.valueOf(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL) });
      }
      catch (Exception localException)
      {
      }
      break;
    }
  }

  public void show(View paramView, ChatMessageHandler paramChatMessageHandler)
  {
    if (this.popup == null)
      initPopup();
    if ((paramView.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      int[] arrayOfInt = new int[2];
      paramView.getLocationInWindow(arrayOfInt);
      int i = (int)(0.8D * Layout.screenWidth);
      int j = (int)(0.9D * Layout.screenHeight);
      int k = (int)(0.8D * (Layout.screenWidth * popupRatio / Layout.screenHeight));
      int m = (int)(0.9D * popupRatio);
      int n = k;
      int i1 = m;
      if ((k <= 0) || (k >= i))
      {
        n = i;
        i1 = j;
      }
      int i3 = (Layout.screenWidth - n) / 2;
      int i4 = (Layout.screenHeight - i1) / 2;
      this.popup.setWidth(n);
      this.popup.setHeight(i1);
      this.popup.showAtLocation(paramView, Gravity.NO_GRAVITY, i3, i4);
      this.messageView.setup(this, paramChatMessageHandler);
    }
  }

  public void dismiss()
  {
    if (this.popup != null)
      this.popup.dismiss();
  }
}
