// Stand-in for the original's app-recommendation page (umeng "more apps", layouts umeng_xp_*),
// started by the start screen's play button; an empty Activity.
package com.solrirel.game.doudizhu.activities.game;

import android.app.Activity;

public class GameActivity extends Activity {
}
