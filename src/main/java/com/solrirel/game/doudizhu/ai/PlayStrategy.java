/*
 * Chooses which cards an AI seat leads, using a HandPlanner plan of the hand and a snapshot of
 * game state. load copies the partner and opponent card counts, whether the partner moves next and
 * both joker flags from GameState, and must come before choosePlay. choosePlay runs a fixed
 * cascade of rules and keeps the first non-null result. Groups whose slot is -1 are free; any
 * other slot is the index in plan.combos of the group they attach to, and buildPlay appends those
 * attached cards to triples and triple sequences.
 */
package com.solrirel.game.doudizhu.ai;

import com.solrirel.game.doudizhu.buffer.Combo;
import com.solrirel.game.doudizhu.buffer.ComboType;
import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.buffer.HandPlanner;
import com.solrirel.game.doudizhu.buffer.Plan;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayStrategy {
	private GameState state;
	
	private byte[] cards;
	private int cardCount;
	
	/**
	 * partnerLeft is -1 when this seat is the landlord, so no partnerLeft == 1 rule fires for it.
	 */
	private int partnerLeft;
	private int opponentLeft;
	private boolean partnerNext;
	private boolean bigJokerSeen;
	private boolean smallJokerSeen;
	
	private HandPlanner handParser = new HandPlanner();
	private Random random = new Random();
	
	public PlayStrategy(GameState state) {
		this.state = state;
	}

	public void load(byte[] cards, int cardCount) {
		this.cards = cards;
		this.cardCount = cardCount;
		
		partnerLeft = state.partnerCardsLeft();
		opponentLeft = state.opponentCardsLeft();
		partnerNext = state.isPartnerNext();
		bigJokerSeen = state.isBigJokerSeen();
		smallJokerSeen = state.isSmallJokerSeen();
	}
	
	public byte[] choosePlay() {
		byte[] out = null;
		int type = CardRules.getType(cards, cardCount);
		
		// Only these three whole-hand types are planned; any other type is returned as one play of
		// the whole hand.
		if (type == 100
		        || type == 10
		        || type == 11) {
			Plan plan = handParser.planHand(cards, cardCount);
			
			out = playTwoGroups(plan);
			if (out == null) {
				out = playByRole(plan);
				if (out == null) {
					// playTwoGroups and playByRole tolerate a null plan, but the rules below read
					// plan.combos directly, hence this guard.
					if (plan == null || plan.combos.size() == 0) {
						out = playLastCard();
					} else {
						out = playTwoSingles(plan);
						if (out == null) {
							out = playTriple(plan);
							if (out == null) {
								out = playDefault(plan);
							}
						}
					}
				}
			}
	
			return out;
		}
		
		out = new byte[cardCount];
		System.arraycopy(cards, 0, out, 0, cardCount);
		
		return out;
	}

	private byte[] playTwoGroups(Plan plan) {
		// Leads from a hand of exactly two free groups, so prev and next below are both set.
		if (plan == null || countUnplayed(plan) != 2)
			return null;
		
		byte[] out = null;
		Combo next = null;
		Combo prev = null;
		for (Combo combo : plan.combos) {
			if (combo.slot != -1)
				continue;
			if (prev == null)
				prev = combo;
			else
				next = combo;
		}
		
		// A SHUANG_GHOST group is led at once; with a ZHADAN, the bomb is led only when an
		// opponent has one card left, otherwise the other group is.
		if (prev.type == ComboType.SHUANG_GHOST)
			return prev.cards;
		if (next.type == ComboType.SHUANG_GHOST)
			return next.cards;
		
		Combo bomb = null;
		Combo nonBomb = null;
		if (prev.type == ComboType.ZHADAN) {
			bomb = prev;
			nonBomb = next;
		}
		if (next.type == ComboType.ZHADAN) {
			bomb = next;
			nonBomb = prev;
		}
		if (bomb != null)
			return opponentLeft == 1 ? bomb.cards : buildPlay(plan, nonBomb);
		
		// Puts the longer group in prev; equal lengths keep plan order.
		if (prev.cards.length < next.cards.length) {
			Combo tmp = prev;
			prev = next;
			next = tmp;
		}
		
		if (prev.type == ComboType.DANZHANG && next.type == ComboType.DANZHANG) {
			byte b0 = CardRules.getValue(prev.cards[0]);
			byte b1 = CardRules.getValue(next.cards[0]);
			// A single counts as top when its value is 17, or 16 once value 17 has been seen; with
			// an opponent on one card the top single is led, otherwise the other one.
			if (b0 == 17
			        || (b0 == 16 && bigJokerSeen)) {
				if (opponentLeft == 1)
					return buildPlay(plan, prev);
				return buildPlay(plan, next);
			} else if (b1 == 17
			        || (b1 == 16 && bigJokerSeen)) {
				if (opponentLeft == 1)
					return buildPlay(plan, next);
				return buildPlay(plan, prev);
			}
		}
		
		// When one group passes isTopCard, the other one is led and the top group is kept.
		if (next.type == ComboType.DUIZI && prev.type == ComboType.DUIZI) {
			if (isTopCard(next))
				return buildPlay(plan, prev);
			if (isTopCard(prev))
				return buildPlay(plan, next);
		}
		
		if (next.type == ComboType.DUIZI && prev.type != ComboType.DUIZI) {
			if (isTopCard(next))
				return buildPlay(plan, prev);
		}
		
		if (next.type == ComboType.SANTIAO && prev.type == ComboType.SANTIAO) {
			if (isTopCard(next))
				return buildPlay(plan, prev);
			if (isTopCard(prev))
				return buildPlay(plan, next);
		}
		
		// Last resort: lead prev if it is top, else next if it is top, else nothing.
		if (isTopCard(prev))
			return buildPlay(plan, prev);
		if (isTopCard(next))
			out = buildPlay(plan, next);
		
		return out;
	}
	
	/**
	 * Endgame rules: when an opponent has at most three cards, prefer the lowest group longer than
	 * the opponent's hand; if none fits, fall back to a single card from one end of the hand.
	 */
	private byte[] playByRole(Plan plan) {
		if (partnerLeft == 1 && opponentLeft == 1) {
			if (plan != null) {
				byte[] cs = playSmallestGroup(plan);
				if (cs != null)
					return cs;
			}
			// With both sides on one card, the card at the end is led when the partner moves next,
			// otherwise the first card.
			return partnerNext ? playLastCard() : playFirstCard();
		}
		
		if (opponentLeft <= 3) {
			if (plan != null) {
				byte[] cs = playSmallestGroup(plan);
				if (cs != null)
					return cs;
			}
			if (opponentLeft == 1)
				return playFirstCard();
		}
		
		if (partnerLeft == 1)
			return playLastCard();
		
		return null;
	}
	
	/**
	 * Handles exactly two free groups where one is a DANZHANG; two DANZHANG groups return null
	 * here.
	 */
	private byte[] playTwoSingles(Plan plan) {
		if (countUnplayed(plan) != 2)
			return null;
		
		byte[] out = null;
		Combo next = null;
		Combo prev = null;
		for (Combo combo : plan.combos) {
			if (combo.slot != -1)
				continue;
			if (prev == null)
				prev = combo;
			else
				next = combo;
		}
		
		if (next.type == ComboType.DANZHANG && prev.type == ComboType.DANZHANG)
			return out;
		
		if (next.type == ComboType.DANZHANG || prev.type == ComboType.DANZHANG) {
			Combo combo = next.type == ComboType.DANZHANG ? prev : next;
			Combo single = next.type == ComboType.DANZHANG ? next : prev;
			Combo kept = null;
			
			switch (combo.type) {
			case DUIZI:
				// Leads the single when compareValue puts it at or below the pair, otherwise the
				// pair; types not listed leave kept null and fall through to the beatability
				// check.
				kept = CardRules.compareValue(single.cards[0], combo.cards[0]) <= 0
				        ? single : combo;
				break;
			case SANTIAO:
			case DANSHUN:
			case SHUANGSHUN:
			case SANSHUN:
				kept = combo;
				break;
			case ZHADAN:
			case SHUANG_GHOST:
				kept = single;
				break;
			}
			if (kept != null)
				return buildPlay(plan, kept);
		}
		
		boolean nextBeatable = isBeatable(next);
		boolean prevBeatable = isBeatable(prev);
		
		// A lead is chosen only when exactly one group passes isBeatable, and that group is led.
		if (nextBeatable && prevBeatable || !nextBeatable && !prevBeatable)
			return out;
		
		if (prevBeatable)
			return buildPlay(plan, prev);
		if (nextBeatable)
			out = buildPlay(plan, next);
		return out;
	}

	private byte[] playTriple(Plan plan) {
		if (countUnplayed(plan) != 3)
			return null;
		
		// the type found twice among the three groups ends up in prev
		ComboType kept = null;
		ComboType prev = null;
		for (Combo combo : plan.combos) {
			if (combo.slot != -1)
				continue;
			if (kept == null)
				kept = combo.type;
			else if (kept == combo.type) {
				ComboType tmp = combo.type;
				kept = prev;
				prev = tmp;
			}
			else if (prev == null)
				prev = combo.type;
			else if (prev != combo.type)
				return null;
		}
		
		// All three alike ends with kept == prev and is rejected, e.g. types A, B, A leave kept B
		// and prev A; the repeated type must be DANZHANG or DUIZI.
		if (kept == prev || (prev != ComboType.DANZHANG && prev != ComboType.DUIZI))
			return null;
		
		Combo first = null;
		Combo next = null;
		int i = 0;
		for (Combo combo : plan.combos) {
			if (combo.slot == -1 && combo.type == prev) {
				if (i == 0)
					first = combo;
				else
					next = combo;
				++i;
			}
		}
		boolean beatable0 = isBeatable(first);
		boolean beatable1 = isBeatable(next);
		
		if (!beatable0 && !beatable1)
			return null;
		
		// If the first repeated group passes isBeatable, the second is led, even when both pass.
		if (beatable0)
			return buildPlay(plan, next);
		if (beatable1)
			return buildPlay(plan, first);
		
		return null;
	}
	
	private byte[] playDefault(Plan plan) {
		// Tries a low sequence or triple, then the lowest-weight group, then the card at the end
		// of the hand.
		byte[] out = playLowStraight(plan);
		if (out == null) {
			out = playMinCount(plan);
			if (out == null)
				out = playLastCard();
		}
		return out;
	}
	
	private byte[] playLowStraight(Plan plan) {
		byte[] out = null;
		int count = 0;
		int countDan = 0;
		for (Combo combo : plan.combos) {
			if (combo.slot != -1)
				continue;
			if (combo.type == ComboType.DANZHANG || combo.type == ComboType.DUIZI
			        || combo.type == ComboType.SANTIAO) {
				if (CardRules.getValue(combo.cards[0]) < 14) {
					++count;
					if (combo.type == ComboType.DANZHANG
					        || combo.type == ComboType.DUIZI)
						++countDan;
				}
			}
		}
		
		// nextInt(3) is 0 to 2, so the limit is 2 to 4; e.g. three low groups bail out when the
		// draw is 0 and continue when it is 1 or 2.
		if (count > 2 + random.nextInt(3))
			return out;
		
		Combo combo = null;
		int b = 100;
		// This loop does not filter on slot; 100 exceeds any card value, and on ties the first
		// group is kept.
		for (Combo combo0 : plan.combos) {
			if (combo0.type != ComboType.DANSHUN
			        && combo0.type != ComboType.SHUANGSHUN
			        && combo0.type != ComboType.SANSHUN)
				continue;
			int b0 = maxRank(combo0.cards);
			if (b0 < b) {
				combo = combo0;
				b = b0;
			}
		}
		
		if (combo != null)
			return buildPlay(plan, combo);
		
		if (countDan > 1)
			return out;
		
		combo = null;
		b = 100;
		// No sequence exists at this point, so this effectively picks the SANTIAO with the lowest
		// value.
		for (Combo combo0 : plan.combos) {
			if (combo0.type != ComboType.DANSHUN
			        && combo0.type != ComboType.SHUANGSHUN
			        && combo0.type != ComboType.SANSHUN
			        && combo0.type != ComboType.SANTIAO)
				continue;
			int b0 = maxRank(combo0.cards);
			if (b0 < b) {
				combo = combo0;
				b = b0;
			}
		}
		
		if (combo != null)
			out = buildPlay(plan, combo);
		return out;
	}
	
	private byte[] playSmallestGroup(Plan plan) {
		Combo combo = null;
		int b = 255;
		for (Combo combo0 : plan.combos) {
			// Only groups with more cards than opponentLeft qualify, e.g. with 2 left singles and
			// pairs are skipped; attached groups are also considered.
			if (combo0.cards.length <= opponentLeft
		        || combo0.type == ComboType.ZHADAN
		        || combo0.type == ComboType.SHUANG_GHOST)
				continue;
			int b0 = maxRank(combo0.cards);
			if (b0 < b) {
				combo = combo0;
				b = b0;
			}
		}
		return combo != null ? buildPlay(plan, combo) : null;
	}
	
	private byte[] playMinCount(Plan plan) {
		byte[] out = null;
		int count = 0;
		Combo lowest = null;
		// Lowest weight wins; equal weight prefers the group with more cards.
		for (Combo combo0 : plan.combos) {
			if (combo0.slot != -1)
				continue;
			++count;
			if (lowest == null)
				lowest = combo0;
			else if (combo0.weight < lowest.weight)
				lowest = combo0;
			else if (combo0.weight == lowest.weight
			        && combo0.cards.length > lowest.cards.length)
				lowest = combo0;
		}
		
		// with more than five free groups and a negative lowest weight, attached groups count too
		boolean includeAttached = lowest.weight < 0 && count > 5;
		
		Combo single = null;
		Combo combo = null;
		int pairCount = 0;
		int singleCount = 0;
		Combo pair = null;
		for (Combo combo0 : plan.combos) {
			if (combo0.slot != -1 && !includeAttached)
				continue;
			if (combo0.type == ComboType.DANZHANG) {
				if (single == null || single.weight > combo0.weight)
					single = combo0;
				++singleCount;
			} else if (combo0.type == ComboType.DUIZI) {
				++pairCount;
				if (pair == null || pair.weight > combo0.weight)
					pair = combo0;
			}
			if (combo == null)
				combo = combo0;
			else if (combo0.weight < combo.weight)
				combo = combo0;
			else if (combo0.weight == combo.weight
			        && combo0.cards.length > combo.cards.length)
				combo = combo0;
		}
		
		if (combo == null)
			return out;
		// The general pick is played unless it is the lowest single or pair and both kinds exist;
		// then a lead of two or more decides, e.g. 4 singles and 1 pair lead the single.
		if (combo != pair && combo != single || pair == null || single == null)
			return buildPlay(plan, combo);
		if (singleCount >= pairCount + 2)
			return single.cards;
		if (pairCount >= singleCount + 2)
			return pair.cards;
		return combo.cards;
	}
	
	/**
	 * Highest getValue among the cards, 0 for an empty array.
	 */
	private int maxRank(byte[] cards) {
		byte b = 0;
		for (int i = 0; i < cards.length; i++) {
			byte b0 = CardRules.getValue(cards[i]);
			if (b0 > b)
				b = b0;
		}
		return b;
	}
	
	/**
	 * Only SANTIAO and SANSHUN gain extra cards; the base is found by identity to get its index,
	 * which attached groups store in slot.
	 */
	private byte[] buildPlay(Plan plan, Combo base) {
		byte[] out = base.cards;
		if (base.type != ComboType.SANTIAO && base.type != ComboType.SANSHUN)
			return out;
		int slot = -1;
		for (int i = 0; i < plan.combos.size(); i++) {
			if (plan.combos.get(i) == base) {
				slot = i;
				break;
			}
		}
		if (slot == -1)
			return out;
		
		List<Combo> packs = new ArrayList<Combo>();
		List<Combo> cands = new ArrayList<Combo>();
		for (Combo combo : plan.combos) {
			if (combo.slot != -1)
				cands.add(combo);
			if (combo.slot == slot)
				packs.add(combo);
		}
		
		// A SANTIAO takes only one attachment: the attached group anywhere in the plan whose first
		// card has the lowest value, with ties keeping the earlier one.
		if (base.type == ComboType.SANTIAO && cands.size() != 0) {
			Combo combo = null;
			for (Combo next : cands) {
				if (combo == null)
					combo = next;
				else {
					byte b0 = CardRules.getValue(combo.cards[0]);
					byte b1 = CardRules.getValue(next.cards[0]);
					if (b0 > b1)
						combo = next;
				}
			}
			if (combo != null) {
				packs.clear();
				packs.add(combo);
			}
		}
		
		int count = 0;
		for (Combo combo : packs)
			count += combo.cards.length;
		if (packs.size() <= 0)
			return out;
		
		// Base cards come first, then each attachment in order, e.g. a 3-card triple plus a 2-card
		// group gives 5 bytes.
		out = new byte[count + base.cards.length];
		System.arraycopy(base.cards, 0, out, 0, base.cards.length);
		int offset = base.cards.length;
		for (Combo combo : packs) {
			System.arraycopy(combo.cards, 0, out, offset, combo.cards.length);
			offset += combo.cards.length;
		}

		return out;
	}
	
	private byte[] playLastCard() {
		// Returns null for an empty hand; playFirstCard below assumes at least one card.
		return cardCount > 0 ? new byte[] { cards[cardCount - 1] } : null;
	}
	
	private byte[] playFirstCard() {
		return new byte[] { cards[0] };
	}

	/**
	 * DUIZI and SANTIAO are top at value 15, DANZHANG only at 15 once both joker flags are set,
	 * and sequences when their last card is 14; every other type is not top.
	 */
	private boolean isTopCard(Combo combo) {
		boolean cond = true;
		if (combo.type == ComboType.DUIZI || combo.type == ComboType.SANTIAO) {
			if (CardRules.getValue(combo.cards[0]) != 15)
				cond = false;
		}
		else if (combo.type == ComboType.DANZHANG) {
			if (!bigJokerSeen || !smallJokerSeen
			        || CardRules.getValue(combo.cards[0]) != 15)
				cond = false;
		}
		else if (combo.type == ComboType.DANSHUN
		        || combo.type == ComboType.SHUANGSHUN
		        || combo.type == ComboType.SANSHUN) {
			if (CardRules.getValue(combo.cards[combo.cards.length - 1]) != 14)
				cond = false;
		} else
			cond = false;
		
		return cond;
	}

	/**
	 * True unless a pair or triple is below 14, a single below 15, or a DANSHUN of fewer than 7
	 * cards ends below 13; other types always return true.
	 */
	private boolean isBeatable(Combo combo) {
		boolean ret = true;
		if (combo.type == ComboType.DUIZI || combo.type == ComboType.SANTIAO) {
			if (CardRules.getValue(combo.cards[0]) < 14)
				ret = false;
		}
		else if (combo.type == ComboType.DANZHANG) {
			if (CardRules.getValue(combo.cards[0]) < 15)
				ret = false;
		}
		else if (combo.type == ComboType.DANSHUN) {
			if (combo.cards.length < 7) {
				if (CardRules.getValue(combo.cards[combo.cards.length - 1]) < 13)
					ret = false;
			}
		}
		
		return ret;
	}
	
	private int countUnplayed(Plan plan) {
		int count = 0;
		for (Combo combo : plan.combos) {
			if (combo.slot == -1)
				++count;
		}
		
		return count;
	}
}
