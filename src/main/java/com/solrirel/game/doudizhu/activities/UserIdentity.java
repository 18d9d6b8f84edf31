/*
 * Reads identity values from the private "game" SharedPreferences file, which ScoreReporter also
 * uses. The user id is a random UUID created on first request and kept under user_uuid. The player
 * name falls back to Build.MODEL when it is empty or unset.
 */
package com.solrirel.game.doudizhu.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class UserIdentity {

  public static String getOrCreateUserId(Context context) {
    SharedPreferences settings = getPreferences(context);
    String uuid = settings.getString("user_uuid", null);
    if (uuid == null) {
      uuid = UUID.randomUUID().toString();
      settings.edit().putString("user_uuid", uuid).commit();
    }
    return uuid;
  }

  public static String getPlayerName(Context context) {
    SharedPreferences settings = getPreferences(context);
    String playerName = settings.getString("player_name", "");
    if (TextUtils.isEmpty(playerName)) {
      playerName = Build.MODEL;
    }
    return playerName;
  }

  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("game", Context.MODE_PRIVATE);
  }

}
