/*
 * Decides whether a hand should bid: setCards scores it once with added noise, and
 * shouldCallLandlord tests that score against a random bar in [0.6, 1.0) on the first call after
 * setCards and against 1.1 thereafter.
 */
package com.solrirel.game.doudizhu.client;

import com.solrirel.game.doudizhu.buffer.CardRules;

import java.util.Random;

public class LandScoreEvaluator {

	private byte[] cards;
	private float threshold;
	private boolean firstCheck = true;
	private Random random = new Random();

	public LandScoreEvaluator() {
	}

	public void setCards(byte[] cards) {
		firstCheck = true;
		this.cards = cards;
		updateScore();
	}

	public boolean shouldCallLandlord() {
		boolean res = true;
		if (firstCheck) {
			firstCheck = false;
			float th = 0.6f + random.nextFloat() * 0.4f;
			res = threshold >= th;
		} else {
			res = threshold >= 1.1f;
		}
		return res;
	}

	private void updateScore() {
		// E.g. a score of 6 gives 6/12*1.4 = 0.7, plus noise in [0, 0.6).
		threshold = evaluateHand() / 12f * 1.4f;
		float noise = random.nextFloat();
		threshold += noise*0.6;
	}

	// values above 13 add their excess; each run of four equal values adds 5
	private int evaluateHand() {
		int score = 0;
		int number = -1, nums = 0;
		// Runs count only adjacent equal values, so cards must arrive ordered by value.
		for (int i = 0; i < cards.length; i++) {
			int n = CardRules.getValue(cards[i]);
			if (n != number) {
				nums = 1;
				number = n;
			} else {
				nums++;
			}
			if (n >= 14) {
				n -= 13;
				score += n;
			}

			if (nums == 4)
				score += 5;
		}
		return score;
	}

}
