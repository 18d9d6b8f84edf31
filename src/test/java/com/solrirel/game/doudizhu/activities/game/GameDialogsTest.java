package com.solrirel.game.doudizhu.activities.game;

import static com.solrirel.game.doudizhu.activities.game.AppDriver.await;
import static com.solrirel.game.doudizhu.activities.game.AppDriver.dialog;
import static com.solrirel.game.doudizhu.activities.game.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.ButtonId;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

// The dialogs of the card table, in a single-player game as a user plays it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowCountingSoundPool.class)
public class GameDialogsTest {
    private static final long DAY = 86400000L;
    private AppDriver app;

    @After
    public void close() {
        if (app != null)
            app.close();
    }

    private SharedPreferences prefs() {
        return app.activity.getSharedPreferences("game", 0);
    }

    private void press(ButtonId button) {
        app.screens().session.getButtonListener().onButtonPressed(button);
        AppDriver.idle();
    }

    private static int background(Dialog dialog, int id) {
        return shadowOf(dialog.findViewById(id).getBackground()).getCreatedFromResId();
    }

    // the table runs on its own thread, on the real clock, and draws when something changes: a touch
    // on its top edge, where nothing answers it, each quarter second
    private static void play(int seconds) {
        View table = GameContext.getInstance().getGameView();
        for (int i = 0; i < seconds * 4; i++) {
            long now = android.os.SystemClock.uptimeMillis();
            table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, table.getWidth() / 2, 1, 0));
            table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, table.getWidth() / 2, 1, 0));
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
    }

    @Test
    public void settingsShowEachChangeAtOnceSaveItAndActOnTheSounds() {
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        app = new AppDriver();
        prefs().edit().putBoolean("not_set_sex", false).commit();
        app.startSinglePlayer();
        press(ButtonId.BTN_SETTING);
        Dialog settings = dialog();
        assertEquals(R.drawable.bt_button01, background(settings, R.id.accept));
        assertEquals(R.drawable.bt_button03, background(settings, R.id.cancel));
        assertEquals(5000 - 1500, ((SeekBar) settings.findViewById(R.id.cardspeedseek)).getProgress());

        tap(settings, R.id.maleiconbg);
        assertEquals(R.drawable.bt_button03, background(settings, R.id.accept));
        assertEquals(R.drawable.bt_button01, background(settings, R.id.cancel));
        assertTrue(prefs().getBoolean("sex", false));

        await(() -> players.stream().anyMatch(MediaPlayer::isPlaying));
        tap(settings, R.id.gamemusicicon);
        assertEquals(R.drawable.bt_button03, background(settings, R.id.gamemusicicon));
        assertFalse(prefs().getBoolean("gamemusic", true));
        await(() -> players.stream().noneMatch(MediaPlayer::isPlaying));
        tap(settings, R.id.gamemusicicon);
        assertEquals(R.drawable.bt_button01, background(settings, R.id.gamemusicicon));
        await(() -> players.stream().anyMatch(MediaPlayer::isPlaying));

        tap(settings, R.id.cardmusicicon);
        assertEquals(R.drawable.bt_button03, background(settings, R.id.cardmusicicon));
        assertFalse(prefs().getBoolean("cardmusic", true));
        settings.dismiss(); // a touch beside it
        int played = ShadowCountingSoundPool.played;
        press(ButtonId.BTN_SETTING); // with its click sound
        assertEquals("card sounds off", played, ShadowCountingSoundPool.played);
        settings = dialog();
        tap(settings, R.id.cardmusicicon);
        settings.dismiss();
        press(ButtonId.BTN_SETTING);
        assertEquals("card sounds on", played + 1, ShadowCountingSoundPool.played);

        // card speed: the bar runs from slow to fast, the saved value is the delay in ms
        ((SeekBar) dialog().findViewById(R.id.cardspeedseek)).setProgress(4200);
        assertEquals(800, prefs().getInt("cardspeed", 0));

        app = app.restart();
        app.startSinglePlayer();
        press(ButtonId.BTN_SETTING);
        settings = dialog();
        assertEquals(R.drawable.bt_button01, background(settings, R.id.cancel));
        assertEquals(R.drawable.bt_button01, background(settings, R.id.cardmusicicon));
        assertEquals(4200, ((SeekBar) settings.findViewById(R.id.cardspeedseek)).getProgress());
    }

    @Test
    public void sexPromptShowsOnceOnFemaleAndSavesTheChoice() {
        app = new AppDriver();
        prefs().edit().putBoolean("sex", true).commit();
        app.startSinglePlayer();
        await(() -> dialog() != null && dialog().findViewById(R.id.confirmbg) != null
                && dialog().findViewById(R.id.femaleiconbg) != null);
        Dialog prompt = dialog();
        assertEquals("shown: female", R.drawable.bt_button01, background(prompt, R.id.accept));
        assertEquals(R.drawable.bt_button03, background(prompt, R.id.cancel));
        assertFalse("saved: female", prefs().getBoolean("sex", true));
        tap(prompt, R.id.maleiconbg);
        assertEquals(R.drawable.bt_button01, background(prompt, R.id.cancel));
        assertTrue(prefs().getBoolean("sex", false));
        tap(prompt, R.id.confirmbg);
        assertFalse(prompt.isShowing());

        // not again: neither in the next game nor after a restart
        app.activity.onBackPressed();
        AppDriver.idle();
        tap(dialog(), R.id.confirmbg);
        await(() -> app.screens().state == GameScreen.CHOOSE_GAME);
        app.tap(R.id.choose_game_btn_single_play);
        await(() -> app.screens().state == GameScreen.GAMING);
        int shown = ShadowDialog.getShownDialogs().size();
        play(1);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        app = app.restart();
        shown = ShadowDialog.getShownDialogs().size();
        app.startSinglePlayer();
        play(1);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(prefs().getBoolean("sex", false));
    }

    @Test
    public void exitConfirmLeavesTheGameAndCancelStays() {
        app = new AppDriver();
        prefs().edit().putBoolean("not_set_sex", false).commit();
        app.startSinglePlayer();
        play(1);
        app.activity.onBackPressed();
        AppDriver.idle();
        Dialog exit = dialog();
        tap(exit, R.id.cancelbg);
        assertFalse(exit.isShowing());
        assertEquals(GameScreen.GAMING, app.screens().state);

        press(ButtonId.BTN_EXIT_GAME);
        assertNotSame(exit, dialog());
        tap(dialog(), R.id.confirmbg);
        await(() -> app.screens().state == GameScreen.CHOOSE_GAME && !app.screens().gameRunning);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.choose_game_screen).getVisibility());
    }

    @Test
    public void hintsShowAtMostTwiceAndNotTwiceADay() {
        app = new AppDriver();
        prefs().edit().putBoolean("not_set_sex", false).putInt("cardspeed", 100).commit();
        app.startSinglePlayer();
        PopupWindow hint = hint(R.string.hint_setting);
        assertNotNull("first game: the settings hint", hint);
        play(4);
        assertFalse("gone after 4 s", hint.isShowing());
        assertEquals(1, prefs().getInt("hint_setting", 0));
        long shownAt = prefs().getLong("hint_setting_time", 0);
        assertNotEquals(0, shownAt);

        // the slide hint comes with the first turn to play cards
        PlayerInfo me = app.screens().session.getPlayerSource().getHost();
        press(ButtonId.BTN_READY);
        for (int i = 0; i < 60 && hint(R.string.hint_slide_out) == null; i++) {
            if (me.state == GameState.NEED_JIAO_SCORE)
                press(ButtonId.BTN_JDZ);
            else if (me.state == GameState.NEED_LAND_SCORE)
                press(ButtonId.BTN_QDZ);
        }
        hint = hint(R.string.hint_slide_out);
        assertNotNull("first turn: the slide hint", hint);
        play(4);
        assertFalse(hint.isShowing());
        assertEquals(1, prefs().getInt("hint_slide_card", 0));

        app = app.restart();
        app.startSinglePlayer();
        assertNull("same day", hint(R.string.hint_setting));

        prefs().edit().putLong("hint_setting_time", shownAt - 2 * DAY).commit();
        app = app.restart();
        app.startSinglePlayer();
        assertNotNull("a day later", hint(R.string.hint_setting));

        prefs().edit().putInt("hint_setting", 2).commit();
        app = app.restart();
        app.startSinglePlayer();
        assertNull("twice at most", hint(R.string.hint_setting));
    }

    // the hint popup with this text once the table has run a while (a few seconds on a loaded machine), or null
    private PopupWindow hint(int text) {
        for (int i = 0; i < 5; i++) {
            play(1);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup == null || !popup.isShowing() || popup.getContentView().getContext() != app.activity)
                continue;
            TextView hintText = (TextView) popup.getContentView().findViewById(R.id.hint_text);
            if (hintText != null && app.activity.getString(text).equals(hintText.getText().toString()))
                return popup;
        }
        return null;
    }
}

