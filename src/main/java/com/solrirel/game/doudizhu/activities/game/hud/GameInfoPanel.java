/*
 * Host player's overlay. It shows ScorePanel in local games and PlayerInfoPanel otherwise, based
 * on the round's GameMode. bind must run before refresh or drawing, since it sets up both panels'
 * paints and the bid marks. refresh fetches the host and passes it, with the round phase, to the
 * panel for the current mode. drawContent draws that same panel, and this player's bid marks are
 * centered.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.core.ReadableRoundState;

public class GameInfoPanel extends TextOverlay {
    private ScorePanel scorePanel;
    private PlayerInfoPanel namePanel;
    private BidMarkPanel marksPanel;

    public GameInfoPanel() {
        scorePanel = new ScorePanel();
        namePanel = new PlayerInfoPanel();
        marksPanel = new BidMarkPanel();
    }

    @Override
    public void bind(GameController controller) {
        super.bind(controller);

        scorePanel.initPaints();
        namePanel.initPaints();
        marksPanel.initMarks();
    }

    public void refresh() {
        ReadableRoundState state = game.getRoundState();
        // refresh sets the inherited player field, which drawSentCards and drawMarks read, so
        // refresh must run before those.
        player = game.getPlayerSource().getHost();

        if (state.getMode() == GameMode.LOCAL_GAME) {
            // The result of ScorePanel.update is discarded here.
            scorePanel.update(player, state.getPhase());
        } else {
            namePanel.update(player, state.getPhase());
        }
    }

    /**
     * Left empty, so this overlay sets no text position.
     */
    @Override
    void placeText(String text) {

    }

    @Override
    protected void drawContent() {
        ReadableRoundState round = game.getRoundState();
        if (round.getMode() == GameMode.LOCAL_GAME) {
            scorePanel.draw(canvas);
        } else {
            namePanel.draw(canvas);
        }
    }

    @Override
    void drawSentCards() {
        // Cards are drawn only when the state is SENT_CARDS and the hand list is non-null and
        // non-empty.
        if (player.state == GameState.SENT_CARDS) {
            java.util.List hand = player.handCards;
            if (hand != null && hand.size() > 0) {
                // The host's sent cards span the full screen width at handTop.
                CardRenderer.drawSmallHand(canvas, 0, Layout.handTop, Layout.screenWidth, hand, true);
            }
        }
    }

    @Override
    void drawMarks() {
        marksPanel.drawCenter(canvas, player.state);
    }
}
