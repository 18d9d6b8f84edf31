/*
 * Chooses the cards to play against the last play on the table and returns them as a byte array,
 * where an empty array means pass. load must run before choosePlay: it stores the hand and copies
 * the last play, remaining card counts, seating and two seen-card flags out of GameState into
 * fields that the other methods read. choosePlay asks CardRules for suggested chunks indexed by
 * play type and tries a chain of strategies, each returning null to hand over to the next. If none
 * decides, HandPlanner splits the hand into a Plan of Combo groups, and type-specific choosers
 * weigh them against estimateWinChance and a random draw, so the same input can yield different
 * plays.
 */
package com.solrirel.game.doudizhu.ai;

import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.buffer.ChunkBuffer;
import com.solrirel.game.doudizhu.buffer.Combo;
import com.solrirel.game.doudizhu.buffer.ComboType;
import com.solrirel.game.doudizhu.buffer.HandPlanner;
import com.solrirel.game.doudizhu.buffer.Plan;
import com.solrirel.game.doudizhu.buffer.PlayMode;

import java.util.ArrayList;
import java.util.Random;

/**
 * load overwrites every input field, so one instance can serve successive turns provided load is
 * called before each choosePlay.
 */
public class CardPlayer {

	/**
	 * Read only inside load; the decision methods work from the copied fields.
	 */
	private GameState context;

	// 输入
	private byte[] lastcards;
	/**
	 * Only the first allcardsLength entries are read as the hand.
	 */
	private byte[] cards;

	// 上家是否为地主
	private boolean opponentPlayedLast;
	// 剩余牌数
	private int opponentCards;
	private int allcardsLength;
	private int partnerCards;
	// 下家是否为同伴
	private boolean partnerNext;
	/**
	 * Only respondToSingle reads the two seen flags, where they raise the threshold for playing a
	 * card of value 16 or 17.
	 */
	private boolean bigJokerOut;
	private boolean smallJokerOut;

	/**
	 * Builds the Plan used by choosePlayForIndex and finds kicker combos for attachSingleOrPair.
	 */
	private HandPlanner handplaner = new HandPlanner();
	/**
	 * Created without a seed, so every probabilistic branch below varies from run to run.
	 */
	private Random rand = new Random();
	// 空数组表示 pass
	private byte[] PASS_BYTES = new byte[0];

	public CardPlayer(GameState context) {
		this.context = context;
	}

	/**
	 * allcards is stored by reference, not copied; lastcards must be non-null afterwards because
	 * choosePlay reads its length at once.
	 */
	public void load(byte[] allcards, int allcardsLength) {
		this.cards = allcards;
		this.allcardsLength = allcardsLength;

		this.lastcards = this.context.getLastCards();
		this.opponentPlayedLast = this.context.isOpponentPlayedLast();
		this.partnerCards = this.context.partnerCardsLeft();
		this.opponentCards = this.context.opponentCardsLeft();
		this.partnerNext = this.context.isPartnerNext();
		this.smallJokerOut = this.context.isSmallJokerSeen();
		this.bigJokerOut = this.context.isBigJokerSeen();
	}

	// 压牌
	public byte[] choosePlay() {
		// type doubles as an index into the suggestion array, which chooseFromGroups and
		// bestGroupCopy also read at slots 12 and 13.
		int type = CardRules.getType(this.lastcards, this.lastcards.length);
		ChunkBuffer[] buffer = CardRules.suggestCards(this.cards,
				this.allcardsLength, this.lastcards, type);
		byte[] result;

		// Each helper returns null to defer; the first non-null result, including the empty pass
		// array, ends the search, so reordering helpers changes which strategy wins.
		if ((result = this.passIfNoneSuggested(buffer)) != null) {
			return result;
		} else if ((result = this.copyInput()) != null) {
			return result;
		} else if ((result = this.chooseFromGroups(buffer, type)) != null) {
			return result;
		} else if ((result = this.lastResortPlay(buffer, type)) != null) {
			return result;
		} else if ((result = this.pickGroup(buffer, type)) != null) {
			return result;
		} else if ((result = this.fallbackPlay(buffer, type)) != null) {
			return result;
		} else {
			// Reached only when buffer[type] holds at least one chunk and validatedCards rejected
			// its first one: pickGroup would otherwise have returned it, and fallbackPlay returns
			// non-null whenever buffer[type] is empty.
			result = this.choosePlayForIndex(type, buffer);
		}

		return result;

	}

	/**
	 * 此处功能为pass
	 * 
	 * @param buffer
	 * @return
	 */
	private byte[] passIfNoneSuggested(ChunkBuffer[] buffer) {
		// A non-empty slot of any type, not only the led type, keeps the search going.
		boolean suggested = false;
		for (int i = 0; i < buffer.length; i++) {
			if (buffer[i].count != 0) {
				suggested = true;
				break;
			}
		}
		return (!(suggested) ? PASS_BYTES : null);
	}

	/**
	 * 直接复制输入的牌
	 * 
	 * @return
	 */
	private byte[] copyInput() {
		// Plays the entire hand at once when CardRules says it beats the last play; the copy is
		// trimmed to allcardsLength.
		byte[] result = null;
		byte[] buffer = new byte[this.allcardsLength];
		// 直接接上
		if (CardRules.beats(this.lastcards, this.lastcards.length, this.cards,
				this.allcardsLength)) {
			result = buffer;
			System.arraycopy(this.cards, 0, buffer, 0, this.allcardsLength);
		}
		return result;
	}

	/**
	 * 从buffer中直接选则牌
	 * 
	 * @param buffer
	 * @param type
	 * @return
	 */
	private byte[] chooseFromGroups(ChunkBuffer[] buffer, int type) {
		byte[] result;
		// When slot 13 holds a chunk, its first chunk is validated and that result, even null, is
		// returned without trying slot 12 or the led type.
		if (buffer[13].count > 0) {
			result = this.validatedCards(buffer[13].chunks[0],
					buffer[13].lengths[0]);
		} else {
			if (buffer[12].count > 0
					&& (result = this.validatedCards(buffer[12].chunks[0],
							buffer[12].lengths[0])) != null) {
				return result;
			}
			// A chunk of the led type is skipped when type is 0 and the opponent holds exactly one
			// card; lastResortPlay checks that case next.
			if (buffer[type].count > 0
					&& (type != 0 || this.opponentCards != 1)) {
				result = this.validatedCards(buffer[type].chunks[0],
						buffer[type].lengths[0]);
			} else {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Same test as the last branch of chooseFromGroups without the one-card condition, so the led
	 * type can still be played after lastResortPlay declined.
	 */
	private byte[] pickGroup(ChunkBuffer[] buffer, int type) {
		return buffer[type].count > 0 ? this.validatedCards(
				buffer[type].chunks[0], buffer[type].lengths[0]) : null;
	}

	/**
	 * Simulates the play on a copy of the hand, so the stored hand is not changed, then classifies
	 * what would remain.
	 */
	private byte[] validatedCards(byte[] chunk, int length) {
		byte[] copy = new byte[this.allcardsLength];
		System.arraycopy(this.cards, 0, copy, 0, this.allcardsLength);
		byte[] temp = new byte[length];
		System.arraycopy(chunk, 0, temp, 0, length);
		CardRules.removeCards(temp, copy, this.allcardsLength);
		// The remaining count is allcardsLength minus the chunk length; a remainder classified as
		// 100, 10 or 11 rejects the chunk with null.
		int type = CardRules.getType(copy, this.allcardsLength - temp.length);
		return (type == 100 || type == 10 || type == 11) ? null : temp;
	}

	/**
	 * Returns null only when the led type has suggestions, leaving them to choosePlayForIndex;
	 * otherwise it always decides, passing unless opponentPlayedLast holds and either the opponent
	 * has at most four cards or type is 12, in which case bestGroupCopy is tried.
	 */
	private byte[] fallbackPlay(ChunkBuffer[] buffer, int type) {
		return buffer[type].count != 0 ? null
				: ((!this.opponentPlayedLast) ? PASS_BYTES
						: (this.opponentCards <= 4 || type == 12) ? ((this
								.bestGroupCopy(buffer)) != null ? this
								.bestGroupCopy(buffer) : PASS_BYTES)
								: PASS_BYTES);
	}

	/**
	 * Copies the first chunk of slot 12, else of slot 13, or returns null when both are empty.
	 */
	private byte[] bestGroupCopy(ChunkBuffer[] buffer) {
		byte[] result;
		if (buffer[12].count > 0) {
			result = new byte[buffer[12].lengths[0]];
			System.arraycopy(buffer[12].chunks[0], 0, result, 0, result.length);
		} else if (buffer[13].count > 0) {
			result = new byte[buffer[13].lengths[0]];
			System.arraycopy(buffer[13].chunks[0], 0, result, 0, result.length);
		} else {
			result = null;
		}

		return result;
	}

	private byte[] lastResortPlay(ChunkBuffer[] buffer, int type) {
		byte[] result;
		// partnerNext 且 partnerCards 为 1 时，优先出炸弹类牌组
		if (this.partnerNext && this.partnerCards == 1) {
			// With the partner next holding one card, a chunk from slot 12 or 13 is played if any
			// exists; failing that, a type 0 lead is passed.
			result = this.bestGroupCopy(buffer);
			if (result != null) {
				return result;
			}
			if (type == 0) {
				return PASS_BYTES;
			}
		}

		// 上家出单张时，尝试出手中第一张
		if (type == 0 && this.opponentCards == 1) {
			// Plays cards[0] only if CardRules confirms it beats the lead.
			result = playFirstCard();
			if (CardRules.beats(this.lastcards, this.lastcards.length, result,
					result.length)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * 傻傻的搜索 然后分类处理
	 * 
	 * @param type
	 * @param buffer
	 * @return
	 */
	private byte[] choosePlayForIndex(int type, ChunkBuffer[] buffer) {
		byte[] result;
		Plan myplan;
		Combo mygroup;

		// The plan is rebuilt on every call from the current hand.
		myplan = this.handplaner
				.planHand(this.cards, this.allcardsLength);

		// Lowest-weight combo of the matching kind that beats the lead, or null when none does or
		// the type has no mapping.
		mygroup = this.findLowestGroup(myplan, type);

		if (mygroup != null) {
			result = respondWithGroup(mygroup, myplan, buffer[type], type);
		} else {
			// Without a matching combo, nothing is played unless opponentPlayedLast is set.
			if (!this.opponentPlayedLast) {
				return PASS_BYTES;
			}

			// 1+1
			if (type == 0 && (result = this.choosePairOrTriple(myplan, rand.nextFloat())) != null) {
				return result;
			}

			// 2+2
			if (type == 1
					&& (result = this.chooseDoubleStraightOrTriple(myplan,
							rand.nextFloat())) != null) {
				return result;
			}
			// 3+3 + 4 4444
			if ((type == 2 || type == 3 || type == 4)
					&& (result = this.chooseTripleStraight(myplan, type,
							rand.nextFloat())) != null) {
				return result;
			}

			// 12345
			if (type == 5 && (result = this.chooseShortStraight(myplan)) != null) {
				return result;
			}

			if (type == 6
					&& (result = this.chooseShortDoubleStraight(myplan)) != null) {
				return result;
			}

			// None of the type-specific choosers produced a play, so only the small-hand fallback
			// remains.
			result = playFallbackMinimal(buffer[type]);
		}

		return result;
	}

	private byte[] playFallbackMinimal(ChunkBuffer buffer) {
		byte[] result;
		// Plays the chunk with the smallest last-card value only when the opponent led and has at
		// most three cards, or the partner sits next with one card; otherwise passes.
		if (this.opponentPlayedLast
				&& (this.opponentCards <= 3 || this.partnerNext && this.partnerCards == 1)) {
			result = this.smallestChunk(buffer);
			if (result == null) {
				result = PASS_BYTES;
			}
		} else {
			result = PASS_BYTES;
		}
		return result;
	}

	// 选出末张点数最小的一组牌
	private byte[] smallestChunk(ChunkBuffer buffer) {
		// The buffer must have count above zero, as on every path that reaches here; with none,
		// chunk stays null and the copy throws.
		byte[] chunk = null;
		int length = 0;
		for (int ii = 0; ii < buffer.count; ii++) {
			if (chunk == null) {
				chunk = buffer.chunks[ii];
				length = buffer.lengths[ii];
			} else {
				byte lastValue = CardRules.getValue(chunk[length - 1]);
				int chunkLength = buffer.lengths[ii];
				// Strict comparison keeps the earlier chunk on ties: last-card values 9, 7, 7
				// select the second chunk.
				if (lastValue > CardRules.getValue(buffer.chunks[ii][chunkLength - 1])) {
					chunk = buffer.chunks[ii];
					length = buffer.lengths[ii];
				}
			}
		}
		byte[] result = new byte[length];
		System.arraycopy(chunk, 0, result, 0, length);
		return result;
	}

	private Combo findLowestGroup(Plan comboset, int type) {
		ComboType gtype;
		// Type codes without a case, such as 8 to 11 and 13, yield null so the caller moves to the
		// per-type choosers.
		switch (type) {
		case 0:
			gtype = ComboType.DANZHANG;
			break;
		case 1:
			gtype = ComboType.DUIZI;
			break;
		case 2:
		case 3:
		case 4:
			gtype = ComboType.SANTIAO;
			break;
		case 12:
			gtype = ComboType.ZHADAN;
			break;
		case 6:
			gtype = ComboType.SHUANGSHUN;
			break;
		case 5:
			gtype = ComboType.DANSHUN;
			break;
		case 7:
			gtype = ComboType.SANSHUN;
			break;
		default:
			return null;
		}

		// Insertion sort by ascending weight; a new combo goes after existing ones of equal
		// weight, so weights 3, 1, 3 order as 1, first 3, second 3.
		ArrayList<Combo> groups = new ArrayList<Combo>();
		for (Combo grouppattern : comboset.combos){
			if (grouppattern.type != gtype) {
				continue;
			}
			boolean inserted = false;
			for (int jj = 0; jj < groups.size(); jj++) {
				if (grouppattern.weight < groups.get(jj).weight) {
					groups.add(jj, grouppattern);
					inserted = true;
					break;
				}
			}
			if (!inserted) {
				groups.add(grouppattern);
			}
		}

		for (Combo grouppattern : groups) {
			// Each combo is tested as it would be played, with any attached kickers included.
			byte[] giv = attachKickers(comboset, grouppattern);

			// 可以压
			if (CardRules.beats(this.lastcards, this.lastcards.length, giv,
					giv.length)) {
				return grouppattern;
			}
		}

		return null;
	}

	/**
	 * 出的牌权值大于0 才可以调用返回
	 * 
	 * @param comboset
	 * @param group
	 * @param type
	 * @param buffer
	 * @return
	 */
	private byte[] respondWithGroup(Combo group, Plan comboset,
			ChunkBuffer buffer, int type) {
		byte[] result;
		// A weight of zero or less is played immediately with its kickers, even when
		// opponentPlayedLast is false.
		if (group.weight <= 0) {
			result = attachKickers(comboset, group);
		} else if (!this.opponentPlayedLast) {
			return PASS_BYTES;
		} else {
			switch (type) {
			case 0:
				result = respondToSingle(comboset, group);
				if (result == null) {
					result = playFallbackMinimal(buffer);
				}
				return result;
			case 1:
				result = respondWithPair(comboset, group);
				if (result == null) {
					result = playFallbackMinimal(buffer);
				}
				return result;
			case 2:
			case 3:
			case 4:
				result = respondWithRank(comboset, group, type);
				if (result == null) {
					result = playFallbackMinimal(buffer);
				}
				return result;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				// Types 5 to 9 play the combo as found, with no random check.
				result = attachKickers(comboset, group);
				return result;
			}

			// Reached for type 12 and any other code outside the switch.
			result = playFallbackMinimal(buffer);
		}
		return result;
	}

	/**
	 * Sorts every SANTIAO combo by weight as findLowestGroup does and returns the lowest-weight
	 * one whose bare cards beat lastTriples, or null.
	 */
	private Combo findTripleMatching(Plan responses, byte[] lastTriples, int type) {
		ArrayList<Combo> triplecombos = new ArrayList<Combo>();
		Combo triple = null;
		for (Combo grouppattern : responses.combos) {
			if (grouppattern.type != ComboType.SANTIAO) {
				continue;
			}
			boolean inserted = false;
			for (int jj = 0; jj < triplecombos.size(); jj++) {
				if (grouppattern.weight < triplecombos.get(jj).weight) {
					triplecombos.add(jj, grouppattern);
					inserted = true;
					break;
				}
			}
			if (!inserted) {
				triplecombos.add(grouppattern);
			}
		}

		for (Combo triplex : triplecombos) {
			if (CardRules.beats(lastTriples, lastTriples.length, triplex.cards,
					triplex.cards.length)) {
				triple = triplex;
				break;
			}
		}

		return triple;
	}

	private byte[] respondToSingle(Plan responses, Combo mygroup) {
		// leading is the value of the last play's first card and broad_bigcard the value of the
		// found combo's first card.
		byte leading = CardRules.getValue(this.lastcards[0]);
		byte broad_bigcard = CardRules.getValue(mygroup.cards[0]);
		byte[] giv = null;

		// Before spending the found card, tries to break a pair instead, but only if the plan
		// holds at least one DANSHUN, because the pair loop sits inside the straight loop.
		for (Combo grouppattern : responses.combos) {
			if (grouppattern.type != ComboType.DANSHUN) {
				continue;
			}

			byte highest = CardRules.maxValue(grouppattern.cards,
					grouppattern.cards.length);
			byte lowest = CardRules.minValue(grouppattern.cards,
					grouppattern.cards.length);

			for (Combo otgroupp : responses.combos) {
				if (otgroupp.type != ComboType.DUIZI) {
					continue;
				}
				// Pairs of value 15 are never broken here.
				if (CardRules.getValue(otgroupp.cards[0]) == 15) {
					continue;
				}
				if (CardRules.getValue(otgroupp.cards[0]) <= leading) {
					continue;
				}
				// Returns one card of the first pair for which compareValue gives 1 against the
				// straight's highest value, or the straight's lowest value gives 1 against it.
				if (CardRules.compareValue(otgroupp.cards[0], highest) == 1
						|| CardRules.compareValue(lowest, otgroupp.cards[0]) == 1) {
					giv = new byte[1];
					giv[0] = otgroupp.cards[0];
					return giv;
				}
			}

		}

		// 用 A 管
		if (broad_bigcard == 14 && rand.nextFloat() >= 0.3) {
			// Value 14 is played in about 70 percent of calls, when nextFloat returns 0.3 or more.
			return mygroup.cards;
		}

		// One draw fv is reused for every later threshold, so the checks are not independent.
		float fv = rand.nextFloat();
		// 差几手就能走了
		float numwin = estimateWinChance(responses, ComboType.DANZHANG);
		// For values below 16 a low estimate makes playing likely; e.g. numwin 0.2 plays whenever
		// fv exceeds 0.2, about 80 percent of draws.
		if (broad_bigcard < 16 && fv > numwin) {
			return mygroup.cards;
		}

		// The comparison result divided by four acts as a threshold, so a larger compareValue
		// result makes this play less likely.
		float rankGap = CardRules.compareValue(mygroup.cards[0], lastcards[0]) / 4.0F;

		if (fv > rankGap) {
			return mygroup.cards;
		}

		// 特殊情况，三个大散牌
		if (countUnplayedGroups(responses) == 3) {
			// Exactly three unattached combos in the plan forces the play.
			return mygroup.cards;
		}

		// 不拆炸弹
		if ((giv = choosePairOrTriple(responses, fv)) != null) {
			return giv;
		}

		// 大王小王
		if (broad_bigcard >= 16) {
			// Threshold starts at numwin plus 0.2 and gains 0.2 when bigJokerOut is set for 16 or
			// smallJokerOut is clear for 17; e.g. numwin 0.4, value 16 and bigJokerOut give 0.8,
			// so it plays only when fv exceeds 0.8.
			float transient_threshold = numwin + 0.2f;
			if (broad_bigcard == 16 && this.bigJokerOut) {
				transient_threshold += 0.2f;
			}
			if (broad_bigcard == 17 && !this.smallJokerOut) {
				transient_threshold += 0.2f;
			}

			if (fv > transient_threshold) {
				return mygroup.cards;
			}
		}
		// Null makes respondWithGroup fall back to playFallbackMinimal.
		return null;
	}

	private byte[] respondWithPair(Plan responses, Combo mygroup) {
		byte broad_bigcard = CardRules.getValue(mygroup.cards[0]);
		// Pairs of value 13 or less are played at once.
		if (broad_bigcard <= 13) {
			return attachKickers(responses, mygroup);
		}

		byte leading = CardRules.getValue(this.lastcards[0]);
		// 先从长连对的两端拆出一对
		for (Combo grouppattern : responses.combos) {
			if (grouppattern.type != ComboType.SHUANGSHUN) {
				continue;
			}
			// Only SHUANGSHUN combos ending at value 10 or more and longer than six cards are
			// split: the front pair if its first card beats the lead, else the back pair.
			if (CardRules.getValue(grouppattern.cards[grouppattern.cards.length - 1]) < 10) {
				continue;
			}
			if (grouppattern.cards.length <= 6) {
				continue;
			}
			if (CardRules.getValue(grouppattern.cards[0]) > leading) {
				return new byte[] { grouppattern.cards[0],
						grouppattern.cards[1] };
			}
			if (CardRules.getValue(grouppattern.cards[grouppattern.cards.length - 1]) > leading) {
				return new byte[] {
						grouppattern.cards[grouppattern.cards.length - 2],
						grouppattern.cards[grouppattern.cards.length - 1] };
			}
		}

		// biggers counts single combos of value 13 or less up, and single combos above 15, each
		// ZHADAN and twice each SHUANG_GHOST down; singles of value 14 or 15 do not count.
		int biggers = 0;
		for (Combo grouppattern : responses.combos) {
			if (grouppattern.type == ComboType.DANZHANG) {
				if (CardRules.getValue(grouppattern.cards[0]) <= 13) {
					biggers++;
				} else if (CardRules.getValue(grouppattern.cards[0]) > 15) {
					biggers--;
				}
			}
			if (grouppattern.type == ComboType.ZHADAN) {
				biggers--;
			}
			if (grouppattern.type == ComboType.SHUANG_GHOST) {
				biggers--;
				biggers--;
			}
		}

		// With three or more and a pair of value 15, the pair is kept and null returned.
		if ((biggers >= 3) && broad_bigcard == 15) {
			return null;
		}

		// Same draw-and-threshold sequence as respondToSingle, playing the pair with kickers when
		// either check passes.
		float fv = rand.nextFloat();
		if (fv > estimateWinChance(responses, ComboType.DUIZI)) {
			return attachKickers(responses, mygroup);
		}
		if (fv > CardRules.compareValue(mygroup.cards[0], this.lastcards[0]) / 4.0F) {
			return attachKickers(responses, mygroup);
		}
		// Exactly three unattached combos plays a pair of value 15 outright; otherwise a pair is
		// sought in a double straight or triple.
		if (countUnplayedGroups(responses) == 3 && broad_bigcard == 15) {
			return mygroup.cards;
		}
		return chooseDoubleStraightOrTriple(responses, fv);
	}

	/**
	 * 拆对或三条
	 * 
	 * @param comboset
	 * @param fv
	 * @return
	 */
	private byte[] choosePairOrTriple(Plan comboset, float fv) {
		// Every path yields a single card, since chooseLowestOfType returns one-card arrays; a
		// long straight's top card is taken with no random check.
		byte[] giv = chooseLowestOfType(comboset, ComboType.DANSHUN);
		if (giv == null) {
			// Pairs and triples need fv above numwin and SHUANG_GHOST needs fv above numwin plus
			// 0.2, all from the one draw passed in.
			float numwin = estimateWinChance(comboset, ComboType.DUIZI);
			if((giv = chooseLowestOfType(comboset, ComboType.DUIZI)) != null
					&& fv > numwin) {
				return giv;
			}
			if((giv = chooseLowestOfType(comboset, ComboType.SANTIAO)) != null
					&& fv > numwin) {
				return giv;
			}
			if((giv = chooseLowestOfType(comboset, ComboType.SHUANG_GHOST)) != null
					&& fv > (numwin + 0.2)) {
				return giv;
			}
			return null;
		}
		return giv;
	}

	private byte[] chooseLowestOfType(Plan comboset, ComboType type) {
		byte[] giv = null;
		// The lead value comes from the first card of the last play, not its maximum.
		byte leadv = CardRules.getValue(this.lastcards[0]);
		byte lowest = 100;
		for (Combo grouppattern : comboset.combos) {
			if (grouppattern.type != type) {
				continue;
			}
			// Only these three kinds and DANSHUN can produce a card; candidates need value 13 or
			// more and above the lead, e.g. lead 12 with pairs at 13 and 14 yields one card of the
			// 13 pair.
			if (type == ComboType.DUIZI || type == ComboType.SANTIAO
					|| type == ComboType.SHUANG_GHOST) {
				byte gval = CardRules.getValue(grouppattern.cards[0]);
				if (gval < 13) {
					continue;
				}
				if (gval <= leadv) {
					continue;
				}
				if (gval < lowest) {
					if (giv == null) {
						giv = new byte[1];
					}
					giv[0] = grouppattern.cards[0];
					lowest = gval;
				}
			} else if (type == ComboType.DANSHUN) {
				// 不拆小顺
				byte gval = CardRules
						.getValue(grouppattern.cards[grouppattern.cards.length - 1]);
				if (gval < 13) {
					continue;
				}
				if (gval <= leadv) {
					continue;
				}
				// Straights of five cards or fewer are never split, and the card given up is the
				// straight's last card.
				if (gval < lowest && grouppattern.cards.length > 5) {
					if (giv == null) {
						giv = new byte[1];
					}
					giv[0] = grouppattern.cards[grouppattern.cards.length - 1];
					lowest = gval;
				}
			}
		}
		return giv;
	}

	private byte[] chooseShortDoubleStraight(Plan responses) {
		byte[] giv = null;
		// The lead here is the maximum of the last play, unlike chooseLowestOfType.
		byte mylead = CardRules.maxValue(this.lastcards, this.lastcards.length);
		int endRank = 100;
		Combo triv = null;

		// 查找X个连对
		for (Combo grouppattern : responses.combos) {
			if (grouppattern.type != ComboType.SHUANGSHUN) {
				continue;
			}
			if (CardRules.getValue(grouppattern.cards[grouppattern.cards.length - 1]) <= 5) {
				continue;
			}
			byte dv = CardRules.getValue(grouppattern.cards[0]);
			if (dv < mylead + 1) {
				continue;
			}

			// triv keeps the first combo that qualifies, and a later candidate with a smaller
			// first value only lowers endRank; candidates need a last value above 5, a first value
			// above mylead and at least as many cards as the last play.
			if (dv < endRank) {
				if (grouppattern.cards.length >= this.lastcards.length) {
					if (triv == null) {
						endRank = dv;
						triv = grouppattern;
					} else {
						endRank = dv;
						continue;
					}
				}
			}
		}

		if (triv != null) {
			byte[] slice = new byte[this.lastcards.length];
			// Windows of the lead's length are tried from the end backwards in steps of two; e.g.
			// ten cards against six try offsets 4, 2 and 0, taking the first whose opening card
			// beats mylead, else giv stays null.
			int io = triv.cards.length - this.lastcards.length;
			while (io >= 0) {
				if (CardRules.getValue(triv.cards[io]) > mylead) {
					System.arraycopy(triv.cards, io, slice, 0,
							this.lastcards.length);
					giv = slice;
					break;
				}
				io -= 2;
			}
		}

		return giv;
	}

	private byte[] respondWithRank(Plan responses, Combo mygroup, int type) {
		byte[] giv;
		// Triples of value 13 or less are played at once with their kickers.
		if (CardRules.getValue(mygroup.cards[0]) <= 13) {
			return attachKickers(responses, mygroup);
		}

		float fv = rand.nextFloat();

		// A triple or triple straight with the needed kicker is tried before any risk check.
		if ((giv = chooseTripleStraight(responses, type, fv)) != null) {
			return giv;
		}

		// Same biggers tally as respondWithPair.
		int biggers = 0;
		for (Combo grouppattern : responses.combos) {
			if (grouppattern.type == ComboType.DANZHANG) {
				if (CardRules.getValue(grouppattern.cards[0]) <= 13) {
					biggers++;
				} else if (CardRules.getValue(grouppattern.cards[0]) > 15) {
					biggers--;
				}
			}
			if (grouppattern.type == ComboType.ZHADAN) {
				biggers--;
			}
			if (grouppattern.type == ComboType.SHUANG_GHOST) {
				biggers--;
				biggers--;
			}

		}

		// 压制住
		if ((biggers >= 3) && CardRules.getValue(mygroup.cards[0]) == 15) {
			return null;
		}

		// DUIZI is passed, which estimateWinChance treats like every kind except SHUANGSHUN.
		float numwin = estimateWinChance(responses, ComboType.DUIZI);
		if (fv > numwin) {
			return attachKickers(responses, mygroup);
		}

		float rankGap = CardRules.compareValue(mygroup.cards[0],
				this.lastcards[0])
				/ 4.0F;
		if (fv > rankGap) {
			return attachKickers(responses, mygroup);
		}

		return null;
	}

	private byte[] chooseTripleStraight(Plan myplan, int type, float fv) {
		float numwin = estimateWinChance(myplan, ComboType.SANSHUN);
		byte[] triplex = null;
		byte[] tripley = null;
		Combo templx;

		{
			byte leading = CardRules.getValue(this.lastcards[0]);
			int min_start = 100;

			// triplex takes the first three cards, reversed, of the SANSHUN with the lowest
			// starting value that is at least 6 and above the lead.
			for (Combo grouppattern : myplan.combos) {
				if (grouppattern.type != ComboType.SANSHUN) {
					continue;
				}

				byte val = CardRules.getValue(grouppattern.cards[0]);
				if (val < 6) {
					continue;
				}
				if (val < leading) {
					continue;
				}
				if (val == leading) {
					continue;
				}
				if (val < min_start) {
					if (triplex == null) {
						triplex = new byte[3];
					}
					triplex[0] = grouppattern.cards[2];
					triplex[1] = grouppattern.cards[1];
					triplex[2] = grouppattern.cards[0];
					min_start = val;
				}
			}
		}

		{
			// tripley is the lowest-weight SANTIAO that beats the lead once CardRules strips its
			// kickers.
			byte[] trip_cut_cards = CardRules
					.stripKickers(this.lastcards, type);
			if ((templx = this.findTripleMatching(myplan, trip_cut_cards, type)) != null) {
				tripley = templx.cards;
			}
		}

		// 合并2的偏好
		{
			// When both exist, tripley wins if triplex's first card is 9 or below or higher than
			// tripley's; e.g. 10 against 8 picks tripley.
			if(triplex != null && tripley != null) {
				if (CardRules.getValue(triplex[0]) <= 9) {
					triplex = tripley;
				} else if (CardRules.getValue(triplex[0]) > CardRules
						.getValue(tripley[0])) {
					triplex = tripley;
				}
			} else if(triplex == null) {
				triplex = tripley;
			}
		}

		// The triple is played when its rank index is below 15, otherwise only when fv beats
		// numwin.
		if (triplex != null && (
				CardRules.getRankIndex(triplex[0]) < 15
				|| fv > numwin)) {
			if(type == 2) {
				return triplex;
			} else {
				// Type 3 appends a single kicker and the other types a pair; no kicker found means
				// null, not a bare triple.
				byte[] kicker = attachSingleOrPair(myplan, type == 3 ? true : false);
				if (kicker != null) {
					return concat(triplex, kicker);
				}
			}
		}

		return null;
	}

	private byte[] chooseDoubleStraightOrTriple(Plan myplan, float fv) {
		// SHUANGSHUN adds two to the group count, raising numwin by 0.4 before the cap.
		float numwin = estimateWinChance(myplan, ComboType.SHUANGSHUN);
		byte[] giv = chooseMidOfType(myplan, ComboType.SHUANGSHUN);

		// Both choices need fv above numwin; with a low draw the method returns null whatever was
		// found.
		if (giv == null || !(fv > numwin)) {
			if((giv = chooseMidOfType(myplan, ComboType.SANTIAO)) != null
					&& fv > numwin) {
				return giv;
			} else {
				return null;
			}
		} else {
			return giv;
		}
	}

	private byte[] chooseMidOfType(Plan myplan, ComboType type) {
		// Returns two cards: for SANTIAO, from the lowest triple of value 10 or more above the
		// lead; for SHUANGSHUN ending at 10 or more, the first pair beating the lead in the first
		// such combo, returned at once.
		byte mv = CardRules.getValue(this.lastcards[0]);
		byte[] giv = null;
		byte lowest = 100;
		for (Combo grouppattern : myplan.combos) {
			if (grouppattern.type != type) {
				continue;
			}
			byte val;
			if (grouppattern.type == ComboType.SHUANGSHUN) {
				val = CardRules.getValue(grouppattern.cards[grouppattern.cards.length - 1]);
			} else {
				val = CardRules.getValue(grouppattern.cards[0]);
			}
			if (val < 10) {
				continue;
			}
			if ((grouppattern.type == ComboType.SANTIAO)) {
				if (val <= mv) {
					continue;
				}
				if (val < lowest) {
					if (giv == null) {
						giv = new byte[2];
					}
					giv[0] = grouppattern.cards[0];
					giv[1] = grouppattern.cards[1];
					lowest = val;
				}
			} else {
				for (int jj = 0; jj < grouppattern.cards.length; jj += 2) {
					if (CardRules.getValue(grouppattern.cards[jj]) <= mv) {
						continue;
					}
					return new byte[] { grouppattern.cards[jj],
							grouppattern.cards[jj + 1] };
				}
			}
		}
		return giv;
	}

	private byte[] chooseShortStraight(Plan myplan) {
		// The lead is the maximum of the last play; candidates are DANSHUN combos ending above 5,
		// starting above the lead, and as long as the last play or one card longer.
		byte leading = CardRules.maxValue(this.lastcards, this.lastcards.length);
		byte[] giv = null;
		Combo triv = null;
		byte lowest = 100;

		// 查找X个顺子
		for (Combo grouppattern : myplan.combos) {
			if (grouppattern.type != ComboType.DANSHUN) {
				continue;
			}
			// 末张不大于5的不考虑
			if (CardRules.getValue(grouppattern.cards[grouppattern.cards.length - 1]) <= 5) {
				continue;
			}
			byte dv = CardRules.getValue(grouppattern.cards[0]);

			if (dv < leading + 1) {
				continue;
			}

			if (dv < lowest) {
				// 长度与上家相同或多一张
				if (grouppattern.cards.length < this.lastcards.length) {
					continue;
				}
				if (grouppattern.cards.length > this.lastcards.length + 1) {
					continue;
				}
				// As in chooseShortDoubleStraight, the first qualifying combo is kept even if a
				// later one starts lower.
				if (triv == null) {
					lowest = dv;
					triv = grouppattern;
				} else {
					lowest = dv;
					continue;
				}
			}
		}

		if (triv != null) {
			giv = new byte[this.lastcards.length];
			// A straight one card longer drops its first card when the second still beats the
			// lead; e.g. lead maximum 8 against six cards with cards[1] of value 9 copies cards 1
			// to 5.
			if (CardRules.getValue(triv.cards[1]) > leading
					&& triv.cards.length == this.lastcards.length + 1) {
				System
						.arraycopy(triv.cards, 1, giv, 0, this.lastcards.length);
			} else
				System
						.arraycopy(triv.cards, 0, giv, 0, this.lastcards.length);
		}

		return giv;
	}

	private byte[] concat(byte[] a, byte[] b) {
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	private byte[] playFirstCard() {
		byte[] result = new byte[1];
		result[0] = this.cards[0];
		return result;
	}

	private byte[] attachSingleOrPair(Plan myplan, boolean single) {
		// single selects PlayMode.SINGLE, otherwise PlayMode.DOUBLE; the kicker is whatever
		// HandPlanner finds.
		Combo kpair = this.handplaner.findCombo(myplan, single ? PlayMode.SINGLE
				: PlayMode.DOUBLE);
		return kpair != null ? kpair.cards : null;
	}

	/**
	 * Counts combos whose slot is -1, which attachKickers never appends to another combo.
	 */
	private int countUnplayedGroups(Plan combos) {
		int count = 0;
		for (Combo combo : combos.combos) {

			if (combo.slot == -1)
				++count;
		}
		return count;
	}

	private float estimateWinChance(Plan comboset, ComboType ignorethis) {
		// Scores how many unattached combos look hard to finish, then caps the result by the
		// opponent's card count.
		int fixedgroups = 0;

		// 分析排面
		{
			for (Combo grouppattern : comboset.combos) {
				if (grouppattern.slot != -1) {
					continue;
				}

				switch (grouppattern.type) {
				case DANZHANG:
				case DUIZI:
				case SANTIAO:
					// 分票面权
					if (CardRules.maxValue(grouppattern.cards,
							grouppattern.cards.length) < 15) {
						// Singles, pairs and triples count only when every card is below 15.
						++fixedgroups;
					}
					break;

				case DANSHUN:
					// 至少8张且最大牌为14的顺子不计
					if (grouppattern.cards.length >= 8
							&& CardRules.maxValue(grouppattern.cards,
									grouppattern.cards.length) == 14) {

					} else {
						fixedgroups++;
					}

					break;

				// Each ZHADAN or SHUANG_GHOST lowers the count, so a strong hand can drive numwin
				// negative.
				case ZHADAN:
				case SHUANG_GHOST:
					--fixedgroups;
					break;

				// Double and triple straights add nothing.
				case SHUANGSHUN:
				case SANSHUN:
					break;

				default:
					++fixedgroups;
				}
			}
		}

		// Only SHUANGSHUN changes the count; other ignorethis values have no effect.
		if(ignorethis == ComboType.SHUANGSHUN) {
			fixedgroups = fixedgroups + 1;
			fixedgroups = fixedgroups + 1;
		}
		// E.g. four counted groups give (4 - 1) / 5 = 0.6.
		float numwin = (fixedgroups - 1) / 5.0F;

		float chance;

		// Cap is 0.8 at ten or more opponent cards, 0.4 at six to nine and 0 at five or fewer;
		// with 12 cards and numwin 0.6 the result is 0.6, with 4 cards it is 0 or less, so almost
		// any draw passes an fv > numwin test.
		if (this.opponentCards >= 10) {
			chance = 0.8f;
		} else if (this.opponentCards > 5) {
			chance = 0.4f;
		} else {
			chance = 0.0f;
		}

		return Math.min(chance, numwin);
	}

	private byte[] attachKickers(Plan myplan, Combo g) {

		// Only SANTIAO and SANSHUN take kickers; every other kind returns its own cards array.
		if (g.type != ComboType.SANTIAO && g.type != ComboType.SANSHUN) {
			return g.cards;
		}

		// 选取卡牌
		{
			int slot = -1;
			// g's position in the plan is found by identity, not equality; a combo outside the
			// plan gets no kickers.
			for (int ii = 0; ii < myplan.combos.size(); ii++) {
				if (myplan.combos.get(ii) == g) {
					slot = ii;
					break;
				}
			}

			if (slot == -1) {
				return g.cards;
			}

			byte[] result = null;
			ArrayList<Combo> ext = new ArrayList<Combo>();
			int esize = 0;
			// Combos whose slot equals that position are appended in plan order; e.g. a three-card
			// triple at position 2 with two singles slotted to 2 yields five cards.
			for (Combo gp : myplan.combos) {
				if (gp.slot == slot) {
					ext.add(gp);
					esize += gp.cards.length;
				}
			}

			if (ext.size() > 0) {
				result = new byte[g.cards.length + esize];
				System.arraycopy(g.cards, 0, result, 0, g.cards.length);
				int offset = g.cards.length;
				for (Combo gp : ext) {
					System.arraycopy(gp.cards, 0, result, offset,
							gp.cards.length);
					offset += gp.cards.length;
				}
				return result;
			} else {
				return g.cards;
			}
		}
	}
}
