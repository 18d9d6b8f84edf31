/*
 * Plain holder for one chat line: sender avatar, nickname, own-side flag, text and emoji code.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.graphics.Bitmap;

public class PlayerInfo
{
  public Bitmap avatar;
  public boolean fromSelf;
  public int emoji;
  public String nickname;
  public String text;
}
