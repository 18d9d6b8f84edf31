package com.solrirel.game.doudizhu.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.game.ShadowReportingSoundPool;
import com.solrirel.game.doudizhu.activities.game.StartActivity;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.net.LocalServerConnector;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.LocalClientConnector;
import com.solrirel.game.uiframework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

// The hand's touch rules: a tap toggles a card, a slide selects the cards it crosses, dragging the
// selection above the hand plays it when it is a valid play.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class CardSelectorTest {
    // sorted as a dealt hand: 9♠ 9♥ 7♦ 6♦ 5♦ 4♦ 3♦
    private static final byte[] HAND = { 0x39, 0x29, 0x07, 0x06, 0x05, 0x04, 0x03 };
    private static final byte[] STRAIGHT = { 0x07, 0x06, 0x05, 0x04, 0x03 };
    private CardSelector selector;
    private byte[] played;
    private List<Card> cards = new ArrayList<>();
    private List<Rect> rects = new ArrayList<>();

    @Before
    public void deal() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int i = 0; i < 200 && GameScreenManager.getInstance().getGameScreen() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GameController hub = new GameController(activity);
        PlayerClient client = new PlayerClient(new GameClient(new LocalClientConnector(new LocalServerConnector(),
                "player_id_host"), GameMode.LOCAL_GAME), activity.getSharedPreferences("game", 0)) {
            @Override
            public void sendOutCard(byte[] data) {
                played = data;
            }
        };
        hub.start(client, GameMode.LOCAL_GAME, null);
        selector = (CardSelector) hub.getCardSelector();
        for (int i = 0; i < HAND.length; i++) {
            cards.add(Card.fromCode(HAND[i]));
            rects.add(new Rect(100 + 40 * i, Layout.bottomY, i == HAND.length - 1 ? 206 + 40 * i : 140 + 40 * i,
                    Layout.screenHeight));
        }
        selector.setCards(rects, cards);
        selector.setPlayState(GameState.NEED_SEND_OUT_CARDS);
    }

    private TouchEvent event(int x, int y, boolean dragging) {
        TouchEvent event = new TouchEvent();
        event.x = x;
        event.y = y;
        event.dragging = dragging;
        return event;
    }

    private void tapCard(int index) {
        TouchEvent at = event(rects.get(index).centerX(), rects.get(index).centerY(), false);
        assertTrue(selector.onTouchDown(at));
        selector.onTouchUp(at);
    }

    // from a card of the selection up above the hand
    private void dragUp(int index) {
        int x = rects.get(index).centerX();
        assertTrue(selector.onTouchDown(event(x, rects.get(index).centerY(), false)));
        selector.onTouchMove(event(x, Layout.bottomY - 40, true));
        selector.onTouchUp(event(x, Layout.bottomY - 80, true));
    }

    private byte[] standingOut() {
        return selector.getCardsInState(CardState.STAND_OUT);
    }

    @Test
    public void tapTogglesACardAndOnlyWhileTheHostMayPlay() {
        tapCard(1);
        assertArrayEquals(new byte[] { 0x29 }, standingOut());
        assertTrue(selector.canSendSelected());
        tapCard(1);
        assertEquals(0, standingOut().length);
        assertFalse(selector.hasStandOutCards());

        selector.setPlayState(GameState.WAIT_FOR_LORD);
        Rect r = rects.get(1);
        assertFalse(selector.onTouchDown(event(r.centerX(), r.centerY(), false)));
        selector.setPlayState(GameState.NEED_SEND_OUT_CARDS);
        assertFalse("above the hand", selector.onTouchDown(event(r.centerX(), Layout.bottomY - 5, false)));
    }

    @Test
    public void slideSelectsTheCardsItCrosses() {
        assertTrue(selector.onTouchDown(event(rects.get(2).centerX(), rects.get(2).centerY(), false)));
        for (int i = 3; i <= 6; i++)
            selector.onTouchMove(event(rects.get(i).centerX(), rects.get(i).centerY(), true));
        selector.onTouchUp(event(rects.get(6).centerX(), rects.get(6).centerY(), true));
        assertArrayEquals(STRAIGHT, standingOut());
        assertTrue(selector.canSendSelected());
    }

    @Test
    public void tappingBothEndsOfAStraightSelectsIt() {
        tapCard(2);
        tapCard(6);
        assertArrayEquals(STRAIGHT, standingOut());
    }

    @Test
    public void dragUpPlaysAValidSelectionAndKeepsAnInvalidOne() {
        tapCard(0);
        tapCard(5);
        dragUp(0);
        assertNull("9 and 4 are no play", played);
        assertArrayEquals(new byte[] { 0x39, 0x04 }, standingOut());

        tapCard(5);
        tapCard(1);
        dragUp(1);
        assertArrayEquals(new byte[] { 0x39, 0x29 }, played);
    }

    @Test
    public void anAnswerMustBeatTheLastPlay() {
        List<Card> last = new ArrayList<>();
        last.add(Card.fromCode((byte) 0x18));
        last.add(Card.fromCode((byte) 0x08));
        selector.setLastPlayed(last);
        selector.setPlayState(GameState.NEED_RESPONSE_CARDS);
        tapCard(6);
        assertFalse("a 3 does not beat two 8s", selector.canSendSelected());
        tapCard(6);
        tapCard(0);
        tapCard(1);
        assertTrue("two 9s beat two 8s", selector.canSendSelected());
        dragUp(0);
        assertArrayEquals(new byte[] { 0x39, 0x29 }, played);
    }
}
