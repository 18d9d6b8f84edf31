package com.solrirel.game.doudizhu.activities.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.Card;
import com.solrirel.game.doudizhu.core.CardState;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.RoundPhase;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

// The player's table on the render view, played by touch as a user plays it: a button is tapped once the
// frame shows it, a card tapped stands out, dragged up it is played. Time runs on as on a device (the music
// tracks and the lobby's resends go by the clock).
class TableByTouch {
    final GameController table = GameScreenManager.getInstance().session;
    private final View renderView;
    private final Bitmap frame;

    TableByTouch(StartActivity activity) {
        renderView = activity.findViewById(R.id.game_render_view);
        frame = ReflectionHelpers.getField(activity, "mFrameBuffer");
    }

    // the other players' turns, at each step of the clock
    void tick() throws Exception {
    }

    // a play button shows, the player is about to play
    void turnShown() throws Exception {
    }

    void idle(int ms) throws Exception {
        for (int i = 0; i < ms; i += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            tick();
        }
    }

    void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            idle(40);
        }
    }

    Object screenField(String... path) {
        Object o = GameScreenManager.getInstance().getGameScreen();
        for (String name : path)
            o = ReflectionHelpers.getField(o, name);
        return o;
    }

    // the round to its end: the player calls the landlord but never robs, leads the last card, answers
    // with the hint or passes
    void playRound() throws Exception {
        PlayerInfo me = table.getPlayerSource().getHost();
        long end = System.currentTimeMillis() + 180000;
        while (table.getRoundState().getPhase() != RoundPhase.GAME_END) {
            if (System.currentTimeMillis() > end)
                fail("round not over, player " + me.state);
            GameState state = me.state;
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
                    turnShown();
                    int card = raisedCard();
                    if (card < 0) {
                        card = me.cardList.size() - 1;
                        press(cardRect(card).centerX(), cardRect(card).bottom - 5);
                    }
                    dragUp(cardRect(card).centerX(), cardRect(card).bottom - 5);
                }
                break;
            case NEED_RESPONSE_CARDS:
                // no answer: the pass button never shows, "没有大牌" and the pass come by themselves
                if (buttonShown("passButton", state)) {
                    turnShown();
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
    }

    private Rect buttonBounds(String button) {
        return (Rect) screenField("cardArea", "buttonBar", button, "bounds");
    }

    // the frame shows the button (its middle differs from the table just above it) while the player is in this state
    private boolean buttonShown(String button, GameState state) throws Exception {
        Rect r = buttonBounds(button);
        long end = System.currentTimeMillis() + 20000;
        while (frame.getPixel(r.centerX(), r.centerY()) == frame.getPixel(r.centerX(), r.top - 3)) {
            if (table.getPlayerSource().getHost().state != state)
                return false;
            if (System.currentTimeMillis() > end)
                fail(button + " not on screen in " + state);
            idle(40);
        }
        return true;
    }

    // a tap as the frame first shows the button may come before the table takes it: tap again
    void tapButton(String button, GameState state) throws Exception {
        PlayerInfo me = table.getPlayerSource().getHost();
        for (int tries = 0; tries < 10 && buttonShown(button, state); tries++) {
            press(buttonBounds(button).centerX(), buttonBounds(button).centerY());
            for (int i = 0; i < 30; i++) {
                if (me.state != state || table.getRoundState().getPhase() == RoundPhase.GAME_END || raisedCard() >= 0)
                    return;
                idle(100);
            }
        }
    }

    void tapWhenShown(BooleanSupplier shown, Rect bounds) throws Exception {
        waitFor(() -> shown.getAsBoolean() && !bounds.isEmpty());
        idle(200);
        press(bounds.centerX(), bounds.centerY());
        idle(300);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        renderView.dispatchTouchEvent(event);
        event.recycle();
    }

    private void press(int x, int y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        idle(40);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(200);
    }

    private void dragUp(int x, int y) throws Exception {
        PlayerInfo me = table.getPlayerSource().getHost();
        GameState state = me.state;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 4; step++) {
            idle(40);
            touch(MotionEvent.ACTION_MOVE, x, y - step * (y - Layout.handTop) / 4);
        }
        touch(MotionEvent.ACTION_UP, x, Layout.handTop);
        waitFor(() -> me.state != state);
    }

    private Rect cardRect(int index) {
        return (Rect) ((List) screenField("cardArea", "targetRects")).get(index);
    }

    private int raisedCard() {
        List cards = table.getPlayerSource().getHost().cardList;
        for (int i = 0; cards != null && i < cards.size(); i++)
            if (((Card) cards.get(i)).state == CardState.STAND_OUT)
                return i;
        return -1;
    }
}
