package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.Layout;

public class TipPopup
{
  public PopupWindow popup;
  private TextView textView;
  private ImageView iconView;
  private View contentView;
  private int screenWidth;

  public TipPopup(Context paramContext, int paramInt)
  {
    this.popup = new PopupWindow(paramContext);
    this.popup.setTouchable(false);
    this.popup.setBackgroundDrawable(new ColorDrawable(0));
    this.popup.setClippingEnabled(false);
    this.popup.setAnimationStyle(R.style.HintAnim);
    this.contentView = View.inflate(paramContext, paramInt, null);
    this.popup.setContentView(this.contentView);
    this.textView = ((TextView)this.contentView.findViewById(R.id.user_talk_bubble_text_message));
    this.iconView = ((ImageView)this.contentView.findViewById(R.id.user_talk_bubble_image_message));
    this.screenWidth = Layout.screenWidth;
  }

  public void showAboveClamped(View paramView, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    int k = 0;
    if ((paramView.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      if (paramInt1 == -1)
      {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(paramString);
        this.iconView.setVisibility(View.GONE);
      }
      else
      {
        this.textView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(getIconResource(paramInt1));
      }
      this.popup.showAtLocation(paramView, Gravity.NO_GRAVITY, paramInt2, paramInt3);
      this.contentView.measure(0, 0);
      int i = this.contentView.getMeasuredWidth();
      int j = this.contentView.getMeasuredHeight();
      int[] arrayOfInt = new int[2];
      paramView.getLocationInWindow(arrayOfInt);
      if (arrayOfInt[0] >= 0)
        k = arrayOfInt[0];
      int m = k + i > this.screenWidth ? this.screenWidth - k - 1 : i;
      int n = arrayOfInt[1] + paramInt3 - j;
      this.popup.update(k, n, m, j);
    }
  }

  public void showAtPoint(View paramView, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    if ((paramView.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      if (paramInt1 == -1)
      {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(paramString);
        this.iconView.setVisibility(View.GONE);
      }
      else
      {
        this.textView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(getIconResource(paramInt1));
      }
      this.popup.showAtLocation(paramView, Gravity.NO_GRAVITY, paramInt2, paramInt3);
      this.contentView.measure(0, 0);
      int i = this.contentView.getMeasuredWidth();
      int j = this.contentView.getMeasuredHeight();
      this.popup.update(paramInt2, paramInt3, i, j);
    }
  }

  public void showAlignedRight(View paramView, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    if ((paramView.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      if (paramInt1 == -1)
      {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(paramString);
        this.iconView.setVisibility(View.GONE);
      }
      else
      {
        this.textView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(getIconResource(paramInt1));
      }
      this.popup.showAtLocation(paramView, Gravity.NO_GRAVITY, paramInt2, paramInt3);
      this.contentView.measure(0, 0);
      int i = this.contentView.getMeasuredWidth();
      int j = this.contentView.getMeasuredHeight();
      this.popup.update(Layout.screenWidth - paramInt2 - i, paramInt3, i, j);
    }
  }

  public void showAbove(View paramView, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    if ((paramView.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      if (paramInt1 == -1)
      {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(paramString);
        this.iconView.setVisibility(View.GONE);
      }
      else
      {
        this.textView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(getIconResource(paramInt1));
      }
      this.popup.showAtLocation(paramView, Gravity.NO_GRAVITY, paramInt2, paramInt3);
      this.contentView.measure(0, 0);
      int i = this.contentView.getMeasuredWidth();
      int j = this.contentView.getMeasuredHeight();
      this.popup.update(paramInt2, paramInt3 - j, i, j);
    }
  }

  private int getIconResource(int paramInt)
  {
    int i = R.drawable.emoji_1;
    switch (paramInt)
    {
    case 10:
      i = R.drawable.emoji_10;
      break;
    case 2:
      i = R.drawable.emoji_2;
      break;
    case 3:
      i = R.drawable.emoji_3;
      break;
    case 4:
      i = R.drawable.emoji_4;
      break;
    case 5:
      i = R.drawable.emoji_5;
      break;
    case 6:
      i = R.drawable.emoji_6;
      break;
    case 7:
      i = R.drawable.emoji_7;
      break;
    case 8:
      i = R.drawable.emoji_8;
      break;
    case 9:
      i = R.drawable.emoji_9;
      break;
    default:
      break;
    }
    return i;
  }

  public void dismiss()
  {
    if (this.popup != null)
    {
      this.popup.dismiss();
      this.popup = null;
    }
  }
}
