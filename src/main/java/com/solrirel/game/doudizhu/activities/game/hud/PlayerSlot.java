package com.solrirel.game.doudizhu.activities.game.hud;

import android.graphics.Bitmap;

import com.solrirel.game.image.Sprite;

/**
 * Mutable record of one seat's logo, optional avatar, top-left position and highlight flag.
 */
public class PlayerSlot {
  public Sprite logo;
  public Bitmap avatar;
  public int x;
  public int y;
  public boolean active;
}
