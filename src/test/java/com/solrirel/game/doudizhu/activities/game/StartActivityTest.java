package com.solrirel.game.doudizhu.activities.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.solrirel.game.doudizhu.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class StartActivityTest {
    private StartActivity activity;

    @Before
    public void launch() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the assets load in the background, the menu sounds once the welcome music is in
        for (int i = 0; i < 200 && GameScreenManager.getInstance().getGameScreen() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 200 && !GameController.getInstance().music.ready; i++)
            Thread.sleep(50);
    }

    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void assertShown(int shownId, int goneId) {
        assertEquals(View.VISIBLE, activity.findViewById(shownId).getVisibility());
        assertEquals(View.GONE, activity.findViewById(goneId).getVisibility());
    }

    @Test
    public void startSlidesToChooseGameAndBackReturns() {
        assertNotNull("assets loaded", GameScreenManager.getInstance().getGameScreen());
        assertShown(R.id.start_screen, R.id.choose_game_screen);
        tap(activity.findViewById(R.id.start_screen_star_game));
        assertShown(R.id.choose_game_screen, R.id.start_screen);
        tap(activity.findViewById(R.id.choose_game_exit));
        assertShown(R.id.start_screen, R.id.choose_game_screen);

        tap(activity.findViewById(R.id.start_screen_star_game));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertShown(R.id.start_screen, R.id.choose_game_screen);
    }

    @Test
    public void multiplayerHintUntilNotShownAgainThenWifiOrHotspot() {
        tap(activity.findViewById(R.id.start_screen_star_game));
        tap(activity.findViewById(R.id.choose_game_btn_multi_play));
        Dialog hint = ShadowDialog.getLatestDialog();
        tap(hint.findViewById(R.id.btn_check_text));
        tap(hint.findViewById(R.id.btn_know));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotSame(hint, popup);
        assertNotNull(popup.findViewById(R.id.connect));
        assertNotNull(popup.findViewById(R.id.exit));
        popup.dismiss();

        tap(activity.findViewById(R.id.choose_game_btn_multi_play));
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(popup, next);
        assertNotNull("popup without the hint", next.findViewById(R.id.connect));
    }
}
