package com.solrirel.game.doudizhu.activities.multiplayer.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrirel.game.doudizhu.activities.common.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.game.ShadowReportingSoundPool;
import com.solrirel.game.doudizhu.activities.game.StartActivity;
import com.solrirel.game.doudizhu.client.GameEventListener;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.client.PlayerRole;
import com.solrirel.game.doudizhu.core.ButtonId;
import com.solrirel.game.doudizhu.core.ButtonListener;
import com.solrirel.game.doudizhu.core.CardState;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameTable;
import com.solrirel.game.doudizhu.core.PlayerSource;
import com.solrirel.game.doudizhu.core.RoundPhase;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

// Single player as the choose-game screen starts it: LocalGameManager builds the server table, two
// computer players and the human's client; the test stands in for the render thread (GameScreen.update)
// and presses the table's buttons as ButtonLayout does.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class LocalGameManagerTest {
    private GameScreen screen;
    private long deadline;

    @Test
    public void aRoundAgainstTwoComputerPlayersEndsWithScoresThatAddUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.getSharedPreferences("game", 0).edit().putInt("cardspeed", 0).putBoolean("not_set_sex", false).commit();
        deadline = System.currentTimeMillis() + 120000;
        waitFor(() -> GameScreenManager.getInstance().getAssetsLoader() != null);

        // what GameScreenManager.showRoomPanel and enterPanel do, but the render thread is this one
        GameController session = ReflectionHelpers.getField(GameScreenManager.getInstance(), "session");
        screen = GameScreenManager.getInstance().getAssetsLoader();
        LocalGameManager manager = new LocalGameManager(activity.getApplicationContext(), session);
        manager.start();
        screen.onEnter();
        screen.onResume();

        // every event the human's client gets; a new turn comes with new events
        int[] events = {0};
        manager.gameService.addGameListener((GameEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{GameEventListener.class}, (proxy, method, args) -> { events[0]++; return null; }));
        ButtonListener buttons = session.getButtonListener();
        GameTable hand = session.getPopupSource();
        PlayerSource players = session.getPlayerSource();
        PlayerInfo me = players.getHost();
        waitFor(() -> me.userId >= 0);
        buttons.onButtonPressed(ButtonId.BTN_READY);

        waitFor(() -> session.getRoundState().getPhase() == RoundPhase.GAME_START);
        assertEquals(17, me.cardList.size());
        assertEquals(17, players.getPlayer1().remainingCards);
        assertEquals(17, players.getPlayer2().remainingCards);

        boolean triedIllegal = false;
        Object answered = null;
        while (session.getRoundState().getPhase() != RoundPhase.GAME_END) {
            frame();
            GameState state = me.state;
            boolean bidding = state == GameState.NEED_JIAO_SCORE || state == GameState.NEED_LAND_SCORE;
            boolean playing = state == GameState.NEED_SEND_OUT_CARDS || state == GameState.DIZHU_NEED_SEND_FIRST_CARDS
                    || state == GameState.NEED_RESPONSE_CARDS;
            // one answer a turn, as a player taps once
            Object turn = state + " " + events[0];
            if (!bidding && !playing) {
                answered = null;
                continue;
            }
            if (turn.equals(answered))
                continue;
            answered = turn;
            if (state == GameState.NEED_JIAO_SCORE) {
                buttons.onButtonPressed(ButtonId.BTN_JDZ);
            } else if (state == GameState.NEED_LAND_SCORE) {
                buttons.onButtonPressed(ButtonId.BTN_QDZ);
            } else {
                if (!triedIllegal && me.cardList.size() > 1) {
                    // the highest and the lowest card together are no combination: the send button stays off
                    triedIllegal = true;
                    hand.setStates(me.cardList.subList(0, 1), CardState.STAND_OUT);
                    hand.setStates(me.cardList.subList(me.cardList.size() - 1, me.cardList.size()), CardState.STAND_OUT);
                    assertTrue(hand.hasStandOutCards());
                    assertFalse(hand.canSendSelected());
                    buttons.onButtonPressed(ButtonId.BTN_REPICK);
                    assertFalse(hand.hasStandOutCards());
                }
                // the hint stands out a play that beats the last, or passes when there is none
                buttons.onButtonPressed(ButtonId.BTN_CUE);
                if (hand.hasStandOutCards()) {
                    assertTrue("the hint's cards can be sent", hand.canSendSelected());
                    buttons.onButtonPressed(ButtonId.BTN_SEND_CARD);
                } else {
                    assertEquals(GameState.NEED_RESPONSE_CARDS, state);
                }
            }
        }

        // a hand is empty; the landlord wins or loses twice what each farmer does, 4 times the multiplier shown
        PlayerInfo[] seats = {me, players.getPlayer1(), players.getPlayer2()};
        long sum = 0;
        int emptyHands = 0;
        PlayerInfo landlord = null;
        for (PlayerInfo seat : seats) {
            sum += seat.lastActiveTime;
            if (seat.remainingCards == 0)
                emptyHands++;
            if (seat.role == PlayerRole.DIZHU)
                landlord = seat;
        }
        assertEquals(1, emptyHands);
        assertEquals("the landlord took the 3 bottom cards", 3, session.getRoundState().getPlayerCards().size());
        assertEquals(0, sum);
        long multiplier = session.getScreenSize().getWidth();
        for (PlayerInfo seat : seats) {
            if (seat != landlord) {
                assertEquals(-2 * seat.lastActiveTime, landlord.lastActiveTime);
                assertEquals(4 * multiplier, Math.abs(seat.lastActiveTime));
            }
        }
        assertEquals(me.sessionId, activity.getSharedPreferences("game", 0).getLong("score", 0));
        assertEquals(1000 + me.lastActiveTime, me.sessionId);

        // closing the result sets the table back for the next deal
        session.getActionListener().play();
        assertEquals(RoundPhase.NOT_START, session.getRoundState().getPhase());
        assertEquals(GameState.BEFORE_READY, me.state);
        manager.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // one frame of the render thread; the table's timers run on
    private void frame() throws InterruptedException {
        if (System.currentTimeMillis() > deadline)
            fail("the round did not end");
        screen.update(0.02f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        while (!condition.getAsBoolean())
            frame();
    }
}
