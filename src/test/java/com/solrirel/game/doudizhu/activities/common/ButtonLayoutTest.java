package com.solrirel.game.doudizhu.activities.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.game.MenuButton;
import com.solrirel.game.doudizhu.activities.game.ShadowReportingSoundPool;
import com.solrirel.game.doudizhu.activities.game.StartActivity;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.Card;
import com.solrirel.game.doudizhu.core.CardSelector;
import com.solrirel.game.doudizhu.core.CardState;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.net.LocalServerConnector;
import com.solrirel.game.net.client.GameClient;
import com.solrirel.game.net.client.LocalClientConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

// The action bar by phase: which buttons the host gets, in a local and in a network game.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class ButtonLayoutTest {
    private StartActivity activity;
    private GameController hub;
    private PlayerClient client;
    private ButtonLayout bar;

    @Before
    public void launch() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int i = 0; i < 200 && GameScreenManager.getInstance().getGameScreen() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PlayerInfo seat(GameMode mode) {
        hub = new GameController(activity);
        client = new PlayerClient(new GameClient(new LocalClientConnector(new LocalServerConnector(), "player_id_host"),
                mode), activity.getSharedPreferences("game", 0));
        client.table.createHost(new PlayerProfile(), null);
        client.table.createPlayer1(new PlayerProfile());
        client.table.createPlayer2(new PlayerProfile());
        hub.start(client, mode, null);
        bar = new ButtonLayout();
        bar.setGameSession(hub);
        return client.table.host;
    }

    // the buttons the bar would draw; a disabled one by its label
    private List<String> shown(boolean hideStateButtons) {
        bar.updateButtons(hideStateButtons);
        List<String> names = new ArrayList<>();
        for (Object o : (List) ReflectionHelpers.getField(bar, "buttons")) {
            MenuButton b = (MenuButton) o;
            names.add(b.buttonId != null ? b.buttonId.name().substring(4) : "off_" + b.text.substring(5));
        }
        return names;
    }

    private void assertShown(GameState state, String... expected) {
        client.table.host.state = state;
        assertEquals(state.name(), Arrays.asList(expected), shown(false));
    }

    @Test
    public void localGamePhases() {
        seat(GameMode.LOCAL_GAME);
        assertShown(GameState.BEFORE_READY, "READY");
        assertShown(GameState.READY);
        assertShown(GameState.NEED_JIAO_SCORE, "JDZ", "BJ");
        assertShown(GameState.NEED_LAND_SCORE, "QDZ", "BQ");
        assertShown(GameState.WAIT_FOR_LORD);
        assertShown(GameState.DIZHU_NEED_SEND_FIRST_CARDS, "off_repick", "CUE", "off_send_card");
        assertShown(GameState.NEED_SEND_OUT_CARDS, "off_repick", "CUE", "off_send_card");
        assertShown(GameState.NEED_RESPONSE_CARDS, "PASS", "off_repick", "CUE", "off_send_card");
        assertEquals("dealing, landlord cards up, pending pass", Arrays.asList(), shown(true));

        Rect ready = (Rect) ReflectionHelpers.getField(ReflectionHelpers.getField(bar, "readyButton"), "bounds");
        assertEquals("ready in the middle", Layout.screenWidth / 2, ready.centerX());
    }

    @Test
    public void aSelectionEnablesReselectAndAValidOnePlay() {
        PlayerInfo host = seat(GameMode.LOCAL_GAME);
        CardSelector selector = (CardSelector) hub.getCardSelector();
        List cards = new ArrayList();
        List rects = new ArrayList();
        for (byte code : new byte[] { 0x29, 0x19, 0x03 }) {
            cards.add(Card.fromCode(code));
            rects.add(new Rect());
        }
        selector.setCards(rects, cards);
        host.state = GameState.NEED_SEND_OUT_CARDS;
        selector.setPlayState(host.state);
        ((Card) cards.get(0)).state = CardState.STAND_OUT;
        ((Card) cards.get(2)).state = CardState.STAND_OUT;
        assertEquals("9 and 3", Arrays.asList("REPICK", "CUE", "off_send_card"), shown(false));
        ((Card) cards.get(2)).state = CardState.NORMAL;
        ((Card) cards.get(1)).state = CardState.STAND_OUT;
        assertEquals("two 9s", Arrays.asList("REPICK", "CUE", "SEND_CARD"), shown(false));
    }

    @Test
    public void networkGameAddsChatAndShowCards() {
        PlayerInfo host = seat(GameMode.WIFI_HOST_GAME);
        assertShown(GameState.BEFORE_READY, "SENDTALK", "READY", "SHOW_CARD5");
        assertShown(GameState.DISTRIBUTING_CARDS, "SENDTALK", "SHOW_CARD3");
        assertShown(GameState.DIZHU_NEED_SEND_FIRST_CARDS, "SENDTALK", "SHOW_CARD2", "off_repick", "CUE",
                "off_send_card");
        // once a seat has shown its cards: plain "show cards" while the host has not, then nothing
        client.table.player1.hasPlayed = true;
        assertShown(GameState.DISTRIBUTING_CARDS, "SENDTALK", "SHOW_CARD");
        host.hasPlayed = true;
        assertShown(GameState.DISTRIBUTING_CARDS, "SENDTALK");
        assertShown(GameState.DIZHU_NEED_SEND_FIRST_CARDS, "SENDTALK", "off_repick", "CUE", "off_send_card");
        assertEquals("chat stays while dealing", Arrays.asList("SENDTALK"), shown(true));
    }
}
