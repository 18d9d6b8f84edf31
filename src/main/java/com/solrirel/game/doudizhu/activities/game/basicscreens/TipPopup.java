/*
 * Chat bubble shown over the game table: a transparent, non-touchable PopupWindow around an
 * inflated layout with one text view and one image view, of which each show makes just one
 * visible. The four show methods share one sequence: they require an attached anchor and a hidden
 * popup, fill the content, show at the given point, measure the natural size, then move and resize
 * with update(). Only the final position rule differs.
 */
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
  /**
   * Public so TipPopupManager can attach a dismiss listener; dismiss() sets it to null.
   */
  public PopupWindow popup;
  private TextView textView;
  private ImageView iconView;
  private View contentView;
  private int screenWidth;

  public TipPopup(Context context, int layoutId)
  {
    this.popup = new PopupWindow(context);
    // Taps pass through the bubble to the views beneath it.
    this.popup.setTouchable(false);
    this.popup.setBackgroundDrawable(new ColorDrawable(0));
    this.popup.setClippingEnabled(false);
    this.popup.setAnimationStyle(R.style.HintAnim);
    this.contentView = View.inflate(context, layoutId, null);
    this.popup.setContentView(this.contentView);
    this.textView = ((TextView)this.contentView.findViewById(R.id.user_talk_bubble_text_message));
    this.iconView = ((ImageView)this.contentView.findViewById(R.id.user_talk_bubble_image_message));
    this.screenWidth = Layout.screenWidth;
  }

  /**
   * The bottom edge lands y pixels below the anchor's top and the left edge on the anchor's left,
   * or 0 if that is negative; x only sets the first placement. Width is cut to end one pixel
   * inside the screen: screen 800, left 700 and width 150 give 800 - 700 - 1 = 99.
   */
  public void showAboveClamped(View anchor, String text, int emoji, int x, int y)
  {
    int left = 0;
    if ((anchor.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      // Code -1 means a text bubble; any other code shows an emoji image and ignores the text.
      if (emoji == -1)
      {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(text);
        this.iconView.setVisibility(View.GONE);
      }
      else
      {
        this.textView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(getIconResource(emoji));
      }
      this.popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
      // Specs of 0 are UNSPECIFIED, so the content reports its natural size.
      this.contentView.measure(0, 0);
      int width = this.contentView.getMeasuredWidth();
      int height = this.contentView.getMeasuredHeight();
      int[] location = new int[2];
      anchor.getLocationInWindow(location);
      if (location[0] >= 0)
        left = location[0];
      int clampedWidth = left + width > this.screenWidth ? this.screenWidth - left - 1 : width;
      // Anchor top 400, y 20 and height 60 put the bubble top at 360.
      int top = location[1] + y - height;
      this.popup.update(left, top, clampedWidth, height);
    }
  }

  public void showAtPoint(View anchor, String text, int emoji, int x, int y)
  {
    if ((anchor.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      if (emoji == -1)
      {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(text);
        this.iconView.setVisibility(View.GONE);
      }
      else
      {
        this.textView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(getIconResource(emoji));
      }
      this.popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
      this.contentView.measure(0, 0);
      int width = this.contentView.getMeasuredWidth();
      int height = this.contentView.getMeasuredHeight();
      this.popup.update(x, y, width, height);
    }
  }

  /**
   * x is the gap from the right screen edge: screen 800, x 20 and width 150 give a left edge of
   * 630.
   */
  public void showAlignedRight(View anchor, String text, int emoji, int x, int y)
  {
    if ((anchor.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      if (emoji == -1)
      {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(text);
        this.iconView.setVisibility(View.GONE);
      }
      else
      {
        this.textView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(getIconResource(emoji));
      }
      this.popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
      this.contentView.measure(0, 0);
      int width = this.contentView.getMeasuredWidth();
      int height = this.contentView.getMeasuredHeight();
      this.popup.update(Layout.screenWidth - x - width, y, width, height);
    }
  }

  /**
   * (x, y) is the bottom-left corner: y 300 and height 60 put the top at 240.
   */
  public void showAbove(View anchor, String text, int emoji, int x, int y)
  {
    if ((anchor.getWindowToken() != null) && (!this.popup.isShowing()))
    {
      if (emoji == -1)
      {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(text);
        this.iconView.setVisibility(View.GONE);
      }
      else
      {
        this.textView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(getIconResource(emoji));
      }
      this.popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
      this.contentView.measure(0, 0);
      int width = this.contentView.getMeasuredWidth();
      int height = this.contentView.getMeasuredHeight();
      this.popup.update(x, y - height, width, height);
    }
  }

  /**
   * Codes 2 to 10 get their own drawable; 1 and any other value fall back to emoji_1.
   */
  private int getIconResource(int emoji)
  {
    int icon = R.drawable.emoji_1;
    switch (emoji)
    {
    case 10:
      icon = R.drawable.emoji_10;
      break;
    case 2:
      icon = R.drawable.emoji_2;
      break;
    case 3:
      icon = R.drawable.emoji_3;
      break;
    case 4:
      icon = R.drawable.emoji_4;
      break;
    case 5:
      icon = R.drawable.emoji_5;
      break;
    case 6:
      icon = R.drawable.emoji_6;
      break;
    case 7:
      icon = R.drawable.emoji_7;
      break;
    case 8:
      icon = R.drawable.emoji_8;
      break;
    case 9:
      icon = R.drawable.emoji_9;
      break;
    default:
      break;
    }
    return icon;
  }

  /**
   * A second call does nothing because popup is cleared; while showing, PopupWindow.dismiss also
   * fires the listener TipPopupManager uses to drop the map entry.
   */
  public void dismiss()
  {
    if (this.popup != null)
    {
      this.popup.dismiss();
      this.popup = null;
    }
  }
}
