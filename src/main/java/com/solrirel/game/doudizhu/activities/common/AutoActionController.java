/*
 * Plays automatically for one seat. Each new game state is mapped to at most one request sent
 * through the player client. Landlord bidding uses the score evaluator's decision, and card plays
 * come from the round's action listener. When no play is suggested, the controller falls back to
 * the hand stored by setCards.
 */
package com.solrirel.game.doudizhu.activities.common;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.LandScoreEvaluator;
import com.solrirel.game.doudizhu.client.PlayerClient;
import com.solrirel.game.doudizhu.core.GameController;

/**
 * Performs automatic moves for a player when the game state changes.
 */
public class AutoActionController {
	private LandScoreEvaluator scoreEvaluator = new LandScoreEvaluator();
	private PlayerClient sender;
	private GameController gameRound;
	private GameState state;
	private byte[] lastCards;

	public AutoActionController(GameController round, PlayerClient sender) {
		this.gameRound = round;
		this.sender = sender;
	}

	public void setCards(byte[] cards) {
		scoreEvaluator.setCards(cards);
		this.lastCards = cards;
	}

	public void onStateChanged(GameState state) {
		// Repeated notification of the same state object is ignored, so each state change triggers
		// at most one request.
		if (state == null || this.state == state) {
			return;
		}
		this.state = state;
		byte[] cards = null;
		switch (state) {
		case BEFORE_READY:
			this.sender.requestReady();
			break;
		case NEED_LAND_SCORE:
		case NEED_JIAO_SCORE:
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "AutoAction : Load Score");
			}
			// The evaluator holds the cards passed to setCards, so the bid reflects the most
			// recently stored hand.
			this.sender.sendLandScore(scoreEvaluator.shouldCallLandlord());
			break;
		case NEED_SEND_OUT_CARDS:
		case DIZHU_NEED_SEND_FIRST_CARDS:
			cards = gameRound.getActionListener().getCards();
			if (cards != null) {
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "AutoAction : send out cards");
				}
				this.sender.sendOutCard(cards);
			} else {
				// No suggested play when leading: a single card, the first byte of the stored
				// hand, is sent instead. This needs setCards to have been called with a non-empty
				// array before this state arrives.
				cards = new byte[1];
				cards[0] = lastCards[0];
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "AutoAction : send hand card");
				}
				this.sender.sendOutCard(cards);
			}
			break;
		case NEED_RESPONSE_CARDS:
			cards = gameRound.getActionListener().getCards();
			// When responding, the move is optional: a null or empty suggestion sends nothing.
			if (cards != null && cards.length > 0) {
				this.sender.sendOutCard(cards);
			}
			break;
		}
	}
}
