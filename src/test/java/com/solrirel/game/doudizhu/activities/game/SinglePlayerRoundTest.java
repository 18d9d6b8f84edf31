package com.solrirel.game.doudizhu.activities.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.RankTitle;
import com.solrirel.game.doudizhu.activities.game.hud.CardCounter;
import com.solrirel.game.doudizhu.activities.multiplayer.session.LocalGameManager;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.doudizhu.core.ScoreCounter;
import com.solrirel.game.net.client.GameClientApi;
import com.solrirel.game.uiframework.GameAudio;
import com.solrirel.game.uiframework.Sound;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

// Single player from the start screen: the table plays a round by touches on the render view, the score
// is saved, "stay" deals again, exit leaves to the choose-game screen; the plays sound in the players' voices
// (男 chosen in the prompt, 女 in the settings). Saves target/single-player-table.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class SinglePlayerRoundTest {
    private StartActivity activity;
    private TableByTouch touch;
    private View renderView;
    private Bitmap frame;
    private boolean pictureTaken;
    private final List<Object[]> voices = new CopyOnWriteArrayList<>();

    @Test
    public void roundByTouchToResultThenStayThenLeave() throws Exception {
        AppDriver app = new AppDriver();
        activity = app.activity;
        SharedPreferences prefs = activity.getSharedPreferences("game", 0);
        prefs.edit().putInt("cardspeed", 100).commit();
        touch = new TableByTouch(activity) {
            @Override
            void turnShown() throws Exception {
                takePicture();
            }
        };
        renderView = activity.findViewById(R.id.game_render_view);
        frame = ReflectionHelpers.getField(activity, "mFrameBuffer");
        GameController session = touch.table;
        listenToVoices();

        activity.findViewById(R.id.start_screen_star_game).performClick();
        touch.idle(500);
        activity.findViewById(R.id.choose_game_btn_single_play).performClick();
        touch.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sexPrompt = ShadowDialog.getLatestDialog();
        sexPrompt.findViewById(R.id.maleiconbg).performClick();
        sexPrompt.findViewById(R.id.confirmbg).performClick();
        touch.idle(100);
        assertFalse("first game asks the sex once", prefs.getBoolean("not_set_sex", true));
        PlayerInfo host = session.getPlayerSource().getHost();

        // the round by touch: tap the last card, it stands out; drag it up, it is played
        touch.tapButton("readyButton", GameState.BEFORE_READY);
        touch.playRound();
        assertVoices(host, true);
        long saved = prefs.getLong("score", 1000);
        assertEquals(host.score, saved);
        assertEquals("the round's score added to the saved one", 1000 + host.scoreChange, saved);
        touch.waitFor(() -> RankTitle.titleForScore(saved).equals(touch.screenField("gameInfoPanel", "scorePanel", "lastText")));
        assertTrue(pictureTaken);

        // stay: the table is cleared after a while and the ready button deals again
        touch.waitFor(() -> host.state == GameState.BEFORE_READY);
        touch.tapButton("readyButton", GameState.BEFORE_READY);
        touch.waitFor(() -> session.getRoundState().getPhase() == RoundPhase.GAME_START);
        assertEquals("settings hint shown once", 1, prefs.getInt("hint_setting", 0));

        touch.tapWhenShown(() -> true, (Rect) touch.screenField("headerButtons", "settingsRect"));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertNotSame(sexPrompt, settings);
        assertTrue(settings.isShowing());
        settings.findViewById(R.id.femaleiconbg).performClick();
        settings.dismiss();
        touch.playRound();
        assertVoices(host, false);

        // leave: exit, confirm, back on the choose-game screen
        touch.tapWhenShown(() -> true, (Rect) touch.screenField("headerButtons", "exitRect"));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(settings, exit);
        exit.findViewById(R.id.confirmbg).performClick();
        touch.waitFor(() -> renderView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.choose_game_screen).getVisibility());
    }

    // a refresh asked for between two frames (as a play sent from a touch asks) is drawn by the next frame, once
    @Test
    public void aRefreshAskedForBetweenFramesIsDrawnByTheNext() {
        activity = new AppDriver().activity;
        GameController session = new GameController(activity);
        PlayerClient client = new PlayerClient((GameClientApi) proxy(GameClientApi.class, (api, call, args) -> null),
                activity.getSharedPreferences("game", 0));
        session.start(client, GameMode.LOCAL_GAME, null);
        ReflectionHelpers.callInstanceMethod(session, "onReady");
        assertTrue(session.checkRefresh());
        assertFalse(session.checkRefresh());
    }

    // a bomb doubles the multiple, and the next frame takes the factor to show its sign (×2) beside the multiple
    @Test
    public void aBombShowsItsFactorByTheNextFrame() {
        activity = new AppDriver().activity;
        GameController session = new GameController(activity);
        CardCounter counter = new CardCounter();
        counter.bind(session);
        ((ScoreCounter) session.getScoreMultiple()).onCardEvent(12);
        assertTrue(counter.update());
        assertEquals(2, (int) ReflectionHelpers.getField(counter, "counterValue"));
    }

    // a single game started again before the left one's stop has run on the left game's worker keeps running
    @Test
    public void theNextGameOutlivesTheStopOfTheLeftOne() throws Exception {
        activity = new AppDriver().activity;
        LocalGameManager games = new LocalGameManager(activity, new GameController(activity));
        games.start();
        HandlerThread left = ReflectionHelpers.getField(games, "workerThread");
        CountDownLatch started = new CountDownLatch(1), stopping = new CountDownLatch(1);
        ((Handler) ReflectionHelpers.getField(games, "handler")).post(() -> {
            started.countDown();
            try { stopping.await(); } catch (InterruptedException e) { }
        });
        started.await();
        games.stop();
        games.start();
        HandlerThread next = ReflectionHelpers.getField(games, "workerThread");
        CountDownLatch nextStarted = new CountDownLatch(1);
        ((Handler) ReflectionHelpers.getField(games, "handler")).post(nextStarted::countDown);
        nextStarted.await();
        stopping.countDown();
        left.join(5000);
        assertFalse(left.isAlive());
        assertTrue(next.isAlive());
        games.stop();
    }

    // each voice sounded for a play is recorded with the player whose play it was (GameController's last player)
    private void listenToVoices() {
        GameMusic music = com.solrirel.game.doudizhu.activities.game.GameController.getInstance().music;
        GameAudio audio = ReflectionHelpers.getField(music, "audio");
        ReflectionHelpers.setField(music, "audio", proxy(GameAudio.class, (made, method, args) -> {
            Object sound = method.invoke(audio, args);
            if (!method.getName().equals("newSound") || sound == null || !((String) args[0]).matches("sound/(Man|Woman)_.*"))
                return sound;
            return proxy(Sound.class, (played, call, callArgs) -> {
                Object player = ReflectionHelpers.getField(com.solrirel.game.doudizhu.activities.game.GameController.getInstance(), "lastPlayer");
                if (call.getName().equals("play") && player != null && !((String) args[0]).contains("buyao"))
                    voices.add(new Object[] {player, args[0]});
                return call.invoke(sound, callArgs);
            });
        }));
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    // the round's plays sounded: the player's own in the voice chosen (true: 男), the others' in their seats'
    private void assertVoices(PlayerInfo me, boolean male) {
        assertFalse(voices.isEmpty());
        for (Object[] voice : voices)
            assertEquals((String) voice[1], voice[0] == me ? male : ((PlayerInfo) voice[0]).isMale,
                    ((String) voice[1]).startsWith("sound/Man_"));
        voices.clear();
    }

    private void takePicture() throws Exception {
        if (pictureTaken)
            return;
        touch.idle(300);
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/single-player-table.png")) {
            frame.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pictureTaken = true;
    }
}
