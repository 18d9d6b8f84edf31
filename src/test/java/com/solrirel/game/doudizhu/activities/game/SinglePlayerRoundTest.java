package com.solrirel.game.doudizhu.activities.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.common.RankTitle;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.Card;
import com.solrirel.game.doudizhu.core.CardState;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.RoundPhase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

// Single player from the start screen: the table plays a round by touches on the render view, the score
// is saved, "stay" deals again, exit leaves to the choose-game screen. Saves target/single-player-table.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class SinglePlayerRoundTest {
    private StartActivity activity;
    private View renderView;
    private Bitmap frame;
    private GameController session;
    private PlayerInfo host;
    private boolean pictureTaken;

    @Test
    public void roundByTouchToResultThenStayThenLeave() throws Exception {
        // tracks minutes long, as a device's: a 100 ms track would restart without end on the music thread
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("game", 0);
        prefs.edit().putInt("cardspeed", 100).commit();
        waitFor(10000, () -> GameScreenManager.getInstance().getAssetsLoader() != null);
        renderView = activity.findViewById(R.id.game_render_view);
        frame = ReflectionHelpers.getField(activity, "mFrameBuffer");
        session = GameScreenManager.getInstance().session;

        activity.findViewById(R.id.start_screen_star_game).performClick();
        idle(500);
        activity.findViewById(R.id.choose_game_btn_single_play).performClick();
        waitFor(3000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sexPrompt = ShadowDialog.getLatestDialog();
        sexPrompt.findViewById(R.id.confirmbg).performClick();
        idle(100);
        assertFalse("first game asks the sex once", prefs.getBoolean("not_set_sex", true));
        host = session.getPlayerSource().getHost();

        tapButton("readyButton", GameState.BEFORE_READY);
        long end = System.currentTimeMillis() + 120000;
        while (session.getRoundState().getPhase() != RoundPhase.GAME_END) {
            if (System.currentTimeMillis() > end)
                fail("round not over, host " + host.state);
            GameState state = host.state;
            switch (state) {
            case NEED_JIAO_SCORE:
                tapButton("jdzButton", state);
                break;
            case NEED_LAND_SCORE:
                tapButton("bqButton", state);
                break;
            case NEED_SEND_OUT_CARDS:
            case DIZHU_NEED_SEND_FIRST_CARDS:
                if (buttonShown("cueButton", state)) {
                    takePicture();
                    // tap the last card: it stands out; drag it up: it is played
                    int card = raisedCard();
                    if (card < 0) {
                        card = host.cardList.size() - 1;
                        tap(cardRect(card).centerX(), cardRect(card).bottom - 5);
                    }
                    dragUp(cardRect(card).centerX(), cardRect(card).bottom - 5);
                }
                break;
            case NEED_RESPONSE_CARDS:
                // no answer: the pass button never shows, "没有大牌" and the pass come by themselves
                if (buttonShown("passButton", state)) {
                    takePicture();
                    tapButton("cueButton", state);
                    int card = raisedCard();
                    if (card >= 0)
                        dragUp(cardRect(card).centerX(), cardRect(card).bottom - 5);
                    else
                        tapButton("passButton", state);
                }
                break;
            default:
                idle(100);
            }
        }
        long saved = prefs.getLong("score", 1000);
        assertEquals(host.sessionId, saved);
        assertNotEquals(1000, saved);
        waitFor(2000, () -> RankTitle.titleForScore(saved).equals(screenField("handPanel", "scorePanel", "lastText")));
        assertTrue(pictureTaken);

        // stay: the table is cleared after a while and the ready button deals again
        waitFor(30000, () -> host.state == GameState.BEFORE_READY);
        tapButton("readyButton", GameState.BEFORE_READY);
        waitFor(20000, () -> session.getRoundState().getPhase() == RoundPhase.GAME_START);
        assertEquals("settings hint shown once", 1, prefs.getInt("hint_setting", 0));

        tap((Rect) screenField("headerButtons", "settingsRect"));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertNotSame(sexPrompt, settings);
        assertTrue(settings.isShowing());
        settings.dismiss();

        // leave: exit, confirm, back on the choose-game screen
        tap((Rect) screenField("headerButtons", "exitRect"));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(settings, exit);
        exit.findViewById(R.id.confirmbg).performClick();
        waitFor(3000, () -> renderView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.choose_game_screen).getVisibility());
    }

    private void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms; i += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void waitFor(long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            idle(40);
        }
    }

    private Object screenField(String... path) {
        Object o = GameScreenManager.getInstance().getAssetsLoader();
        for (String name : path)
            o = ReflectionHelpers.getField(o, name);
        return o;
    }

    private Rect buttonBounds(String button) {
        return (Rect) screenField("cardArea", "buttonBar", button, "bounds");
    }

    // the frame shows the button (its middle differs from the table just above it) while the host is in this state
    private boolean buttonShown(String button, GameState state) throws InterruptedException {
        Rect r = buttonBounds(button);
        long end = System.currentTimeMillis() + 20000;
        while (frame.getPixel(r.centerX(), r.centerY()) == frame.getPixel(r.centerX(), r.top - 3)) {
            if (host.state != state)
                return false;
            if (System.currentTimeMillis() > end)
                fail(button + " not on screen in " + state);
            idle(40);
        }
        return true;
    }

    private void tapButton(String button, GameState state) throws InterruptedException {
        if (buttonShown(button, state)) {
            tap(buttonBounds(button));
            waitFor(20000, () -> host.state != state || session.getRoundState().getPhase() == RoundPhase.GAME_END
                    || raisedCard() >= 0);
        }
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        renderView.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(Rect r) throws InterruptedException {
        tap(r.centerX(), r.centerY());
        idle(300);
    }

    private void tap(int x, int y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        idle(40);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(200);
    }

    private void dragUp(int x, int y) throws InterruptedException {
        GameState state = host.state;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 4; step++) {
            idle(40);
            touch(MotionEvent.ACTION_MOVE, x, y - step * (y - Layout.handTop) / 4);
        }
        touch(MotionEvent.ACTION_UP, x, Layout.handTop);
        waitFor(20000, () -> host.state != state);
    }

    private Rect cardRect(int index) {
        return (Rect) ((List) screenField("cardArea", "targetRects")).get(index);
    }

    private int raisedCard() {
        List cards = host.cardList;
        for (int i = 0; i < cards.size(); i++)
            if (((Card) cards.get(i)).state == CardState.STAND_OUT)
                return i;
        return -1;
    }

    private void takePicture() throws Exception {
        if (pictureTaken)
            return;
        idle(300);
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/single-player-table.png")) {
            frame.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pictureTaken = true;
    }
}
