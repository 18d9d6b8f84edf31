/*
 * Sends one analytics event that places the stored score in a band. It fires at most once per
 * preferences file, and only when initialize runs before the fixed instant held in cutoffDate.
 * initialize stores the Context, sets cutoffEnabled and then calls reportScoreOnce.
 * reportScoreOnce reads and writes the private "game" SharedPreferences.
 */
package com.solrirel.game.doudizhu.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class ScoreReporter {
  private static Context context;
  private static Calendar cutoffDate = Calendar.getInstance();
  private static boolean cutoffEnabled = false;

  static {
    cutoffDate.set(2014, 1, 1);
  }

  private static long firstPending = 0;
  private static long secondPending = 0;
  private static long thirdPending = 0;

  public static void initialize(Context context) {
    ScoreReporter.context = context;
    Calendar today = Calendar.getInstance();
    cutoffEnabled = today.before(cutoffDate);
    reportScoreOnce(context);
  }

  private static void reportScoreOnce(Context context) {
    if (!cutoffEnabled) {
      return;
    }

    SharedPreferences settings = context.getSharedPreferences("game", Context.MODE_PRIVATE);
    boolean reported = settings.getBoolean("score_logged", false);
    if (reported) {
      return;
    }

    // The flag is committed before the score is read, so a score equal to the default 1000 still
    // uses up the single report even though no event is sent.
    settings.edit().putBoolean("score_logged", true).commit();
    long score = context.getSharedPreferences("game", Context.MODE_PRIVATE).getLong("score", 1000L);
    if (score == 1000L) {
      return;
    }

    // Each band test is a strict >, so a boundary value falls into the lower band: 5000 sends
    // us1000, 1000000 sends us100000 and 0 sends us-1000.
    if (score > 1000000L) {
      MobclickAgent.onEvent(ScoreReporter.context, "us1000000");
    } else if (score > 100000L) {
      MobclickAgent.onEvent(ScoreReporter.context, "us100000");
    } else if (score > 10000L) {
      MobclickAgent.onEvent(ScoreReporter.context, "us10000");
    } else if (score > 1000L) {
      MobclickAgent.onEvent(ScoreReporter.context, "us1000");
    } else if (score > 0) {
      MobclickAgent.onEvent(ScoreReporter.context, "us0");
    } else if (score > -1000L) {
      MobclickAgent.onEvent(ScoreReporter.context, "us-1000");
    } else if (score > -10000L) {
      MobclickAgent.onEvent(ScoreReporter.context, "us-10000");
    } else if (score > -100000L) {
      MobclickAgent.onEvent(ScoreReporter.context, "us-100000");
    } else {
      MobclickAgent.onEvent(ScoreReporter.context, "us-1000000");
    }
  }
}
