package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.graphics.Bitmap;

public class PlayerInfo
{
  public Bitmap avatar;
  public boolean online;
  public int level;
  public String nickname;
  public String signature;
}
