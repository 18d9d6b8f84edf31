/*
 * Centred chat popup: the PopupWindow and its UserSendMessageView are built lazily on the first
 * show() and then reused. Each show sizes the window from the static popupRatio and hands the view
 * this popup and a ChatMessageHandler. dismiss() only hides it, so the next show reuses the same
 * window.
 */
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
  /**
   * Shared by all instances; until setPopupRatio is called it is 0, which makes show() fall back
   * to 80% by 90% of the screen.
   */
  private static int popupRatio;

  public MessagePopup(Context context)
  {
    this.context = context;
  }

  public static void setPopupRatio(int ratio)
  {
    popupRatio = ratio;
  }

  private void initPopup()
  {
    this.popup = new PopupWindow(this.context);
    this.popup.setTouchable(true);
    // Focusable so the message view's text input can take keyboard focus; with a background set,
    // touches outside close the popup.
    this.popup.setFocusable(true);
    this.popup.setBackgroundDrawable(new ColorDrawable(0));
    this.popup.setClippingEnabled(false);
    this.popup.setOutsideTouchable(true);
    this.messageView = ((UserSendMessageView)View.inflate(this.context, R.layout.user_send_message, null));
    this.popup.setContentView(this.messageView);
    // setWindowLayoutType is looked up by reflection since not every platform version exposes it
    Method[] methods = PopupWindow.class.getMethods();
    int count = methods.length;
    for (int index = 0; index < count; index++)
    {
      Method method = methods[index];
      if (!method.getName().equals("setWindowLayoutType"))
        continue;
      try
      {
        method.invoke(this.popup, new Object[] { Integer.valueOf(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL) });
      }
      catch (Exception e)
      {
      }
      // Failures are ignored, and the scan stops at the first method with that name.
      break;
    }
  }

  public void show(View anchor, ChatMessageHandler messageHandler)
  {
    if (this.popup == null)
      initPopup();
    if ((anchor.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      int[] location = new int[2];
      anchor.getLocationInWindow(location);
      int maxWidth = (int)(0.8D * Layout.screenWidth);
      int maxHeight = (int)(0.9D * Layout.screenHeight);
      // Example: screen 1280 by 720 and ratio 600 give width about 0.8 × 1066 = 853 and height
      // 540, under the 1024 cap, so the popup sits at (213, 90).
      int ratioWidth = (int)(0.8D * (Layout.screenWidth * popupRatio / Layout.screenHeight));
      int ratioHeight = (int)(0.9D * popupRatio);
      int width = ratioWidth;
      int height = ratioHeight;
      if ((ratioWidth <= 0) || (ratioWidth >= maxWidth))
      {
        width = maxWidth;
        height = maxHeight;
      }
      int x = (Layout.screenWidth - width) / 2;
      int y = (Layout.screenHeight - height) / 2;
      this.popup.setWidth(width);
      this.popup.setHeight(height);
      this.popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
      this.messageView.setup(this, messageHandler);
    }
  }

  public void dismiss()
  {
    if (this.popup != null)
      this.popup.dismiss();
  }
}
