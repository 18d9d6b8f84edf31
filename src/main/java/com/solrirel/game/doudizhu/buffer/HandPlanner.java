/*
 * Splits a hand into a scored plan of combos by random trial, and answers lookups on that plan.
 * planHand sorts the cards into a 15-row by 4-column rank map. It then repeatedly copies the map
 * and lets takeJokers and takeAll peel off randomly drawn combo types until the map is empty.
 * pairUpSingles merges same-rank singles, scoreHand weighs the result, and the heaviest plan is
 * kept. The remaining field is shared state: it is reset for each attempt, lowered by addCombo,
 * and limits which types randomComboType may draw. findCombo and selectCover read weights, so they
 * need a scored plan, and some lookups split pairs in place.
 */
package com.solrirel.game.doudizhu.buffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HandPlanner {
  
  /**
   * Cards not yet placed in a combo during the current attempt; planHand sets it to count and
   * addCombo subtracts each combo's size.
   */
  private int remaining = 0;
  private Random random = new Random();
  
  /**
   * Runs min(count, 10) rounds of min(count, 10) random attempts, e.g. 17 cards give 10 × 10 = 100
   * attempts, and returns the heaviest scored plan, or null when count is 0. count must not exceed
   * cards.length.
   */
  public Plan planHand(byte[] cards, int count) {
    Plan bestCandidate = null;
    
    // Within a row, cards fill columns from 0 upward and the take methods remove from the top, so
    // a non-zero column k means the row holds more than k cards.
    byte[][] map = new byte[15][4];
    distribute(cards, count, map);
    
    int combosPerPlan = (count > 10 ? 10 : count);
    int maxCandidates = combosPerPlan;
    
    for (int candidateIndex = 0; candidateIndex < maxCandidates; candidateIndex++) {
      
      // Later rounds cap attempts at the best plan's combo count: takeAll abandons an attempt once
      // it holds that many combos with cards left, so only plans with no more combos than the best
      // can win the round.
      int startCombos = (bestCandidate == null ? count : bestCandidate.combos.size());
      
      for (int optimizeIndex = 0; optimizeIndex < combosPerPlan; optimizeIndex++) {
        Plan currentCandidate = new Plan();
        
        // Each attempt needs its own copy because the take methods zero out the cells they use.
        byte[][] scratchMap = new byte[15][4];
        for (int i = 0; i < 15; i++) {
          System.arraycopy(map[i], 0, scratchMap[i], 0, 4);
        }
        
        // Reset before each attempt because addCombo decrements it and randomComboType reads it.
        remaining = count;
        
        if (takeJokers(scratchMap, startCombos, currentCandidate)) {
          // Must run before scoreHand, because merged pairs only get their weight there.
          pairUpSingles(currentCandidate);
          
          scoreHand(currentCandidate);
          
          // The strict comparison keeps the earlier plan on a tie.
          if (bestCandidate == null || bestCandidate.weight < currentCandidate.weight) {
            bestCandidate = currentCandidate;
          }
        }
      }
    }
    
    return bestCandidate;
  }
  
  /**
   * Takes each single once as the left partner and pairs it with the first later single of the
   * same rank, so three singles of one rank give one pair and one leftover single. The two jokers
   * rank 16 and 17, so they never merge.
   */
  private void pairUpSingles(Plan plan) {
    List<Combo> singles = new ArrayList<Combo>();
    
    for (Combo combo : plan.combos) {
      if (combo.type == ComboType.DANZHANG) {
        singles.add(combo);
      }
    }
    
    while (singles.size() > 0) {
      Combo combo1 = singles.get(0);
      
      for (int i = 1; i < singles.size(); i++) {
        Combo combo2 = singles.get(i);
        if (rankOf(combo1.cards[0]) == rankOf(combo2.cards[0])) {
          plan.combos.remove(combo1);
          plan.combos.remove(combo2);
          
          Combo newCombo = new Combo();
          newCombo.cards = new byte[2];
          newCombo.cards[0] = combo1.cards[0];
          newCombo.cards[1] = combo2.cards[0];
          newCombo.type = ComboType.DUIZI;
          plan.combos.add(newCombo);
          
          singles.remove(combo2);
          break;
        }
      }
      singles.remove(combo1);
    }
  }
  
  /**
   * Maps a play mode to a lookup over the plan's current weights; SINGLE may split a pair inside
   * the plan.
   */
  public Combo findCombo(Plan plan, PlayMode mode) {
    switch (mode) {
      case DOUBLE: return findLowestPair(plan);
      case SINGLE: return findFollowSingle(plan);
      case ANY: return findLowestSingle(plan);
      default: return null;
    }
  }
  
  /**
   * Returns the lightest single or pair that is not already a cover and ranks below 15, so 2s and
   * jokers are never offered. Ties keep the earlier combo, and null means nothing qualifies.
   */
  private Combo findLowestSingle(Plan plan) {
    int bestWeight = 255;
    Combo result = null;
    
    for (int i = 0; i < plan.combos.size(); i++) {
      Combo combo = plan.combos.get(i);
      if (combo.slot != -1) continue;
      if (rankOf(combo.cards[0]) >= 15) continue;
      
      if (combo.type == ComboType.DANZHANG || combo.type == ComboType.DUIZI) {
        if (bestWeight > combo.weight) {
          bestWeight = combo.weight;
          result = combo;
        }
      }
    }
    
    return result;
  }
  
  /**
   * Ignores cover slots. Single and pair weights both rise with rank, so the lightest of each kind
   * is also the lowest ranked.
   */
  private Combo findFollowSingle(Plan plan) {
    int smallestSingleSeed = 255;
    Combo smallestSingle = null;
    
    int smallestPairSeed = 255;
    Combo smallestPair = null;
    
    for (int i = 0; i < plan.combos.size(); i++) {
      Combo combo = plan.combos.get(i);
      if (combo.type == ComboType.DANZHANG && smallestSingleSeed > combo.weight) {
        smallestSingleSeed = combo.weight;
        smallestSingle = combo;
      }
      if (combo.type == ComboType.DUIZI && smallestPairSeed > combo.weight) {
        smallestPairSeed = combo.weight;
        smallestPair = combo;
      }
    }
    
    Combo result = null;
    
    // If even the lightest single ranks 15 or more, every single is a 2 or a joker, so the pair
    // route is tried instead.
    if (smallestSingle != null && rankOf(smallestSingle.cards[0]) < 15) {
      result = smallestSingle;
    } else if (smallestPair != null && rankOf(smallestPair.cards[0]) < 15) {
      // splitPair replaces the pair with two singles and returns the second; the first stays in
      // the plan as a free single.
      result = splitPair(smallestPair, plan);
    }
    
    return result;
  }
  
  /**
   * Returns the lowest pair unless it is a pair of 2s, ignoring cover slots; null when the plan
   * has no pair.
   */
  private Combo findLowestPair(Plan plan) {
    int smallestPairSeed = 255;
    Combo smallestPair = null;
    
    for (int i = 0; i < plan.combos.size(); i++) {
      Combo combo = plan.combos.get(i);
      if (combo.type == ComboType.DUIZI && smallestPairSeed > combo.weight) {
        smallestPairSeed = combo.weight;
        smallestPair = combo;
      }
    }
    
    if (smallestPair != null && rankOf(smallestPair.cards[0]) < 15) {
      return smallestPair;
    }
    return null;
  }
  
  /**
   * Claims a cover by storing the triple's list index in that combo's slot, then scores the triple
   * by its rank alone, e.g. three 3s give (3 - 11) × 2 = -16. The cover lookup compares weights,
   * so scoreHand's first pass must already have run.
   */
  private void markTripleWeight(Plan plan, Combo combo, int slot) {
    // A triple takes one low single or pair along with it
    Combo coverCombo = findCombo(plan, PlayMode.ANY);
    if (coverCombo != null) {
      coverCombo.slot = slot;
    }
    
    combo.weight = sequenceWeight(combo.cards[0]);
  }
  
  /**
   * Keeps the list in ascending weight by inserting before the first strictly heavier entry; equal
   * weights stay in arrival order, and if no entry is heavier the combo is appended.
   */
  private void insertByWeight(List<Combo> list, Combo combo) {
    boolean inserted = false;
    
    for (int i = 0; i < list.size(); i++) {
      Combo listCombo = list.get(i);
      if (listCombo.weight > combo.weight) {
        list.add(i, combo);
        inserted = true;
        break;
      }
    }
    
    if (!inserted) {
      list.add(combo);
    }
  }
  
  /**
   * Picks kickers for a triple sequence that needs `cards` of them by comparing two routes: up to
   * `cards` single cards drawn from the lightest free singles and pairs, or `cards` whole pairs.
   * Returns null when neither route can fill the slots.
   */
  public List selectCover(Plan plan, int cards, PlayMode mode) {
    List<Combo> singles = new ArrayList<Combo>();
    List<Combo> pairs = new ArrayList<Combo>();
    
    for (int i = 0; i < plan.combos.size(); i++) {
      Combo combo = plan.combos.get(i);
      if (combo.slot != -1) {
        continue;
      }
      
      // In ANY mode 2s and jokers are held back from covering. Pairs enter both lists, so the
      // single route can spend a whole pair on two slots.
      if (combo.type == ComboType.DANZHANG || combo.type == ComboType.DUIZI) {
        if (mode == PlayMode.ANY && rankOf(combo.cards[0]) >= 15) {
          continue;
        }
        
        if (combo.type == ComboType.DUIZI) {
          insertByWeight(pairs, combo);
        }
        insertByWeight(singles, combo);
      }
    }
    
    List<Combo> singleCover = new ArrayList<Combo>();
    int singleCount = cards;
    Combo singleCopy = null;
    int singleWeight = 0;
    
    // singleCount counts cards, not combos, so a pair takes two slots here but only one slot in
    // the pair route.
    for (int i = 0; i < singles.size() && singleCount != 0; i++) {
      Combo combo = singles.get(i);
      if (singleCount >= combo.cards.length) {
        singleCover.add(combo);
        singleCount -= combo.cards.length;
        singleWeight += combo.weight;
      } else {
        // Only one card of this pair is needed; it gets split below
        singleWeight += (straightBase(combo.cards[0]) - baseWeight(combo.cards[0]));
        singleCount--;
        singleCopy = combo;
      }
    }
    
    List<Combo> pairCover = new ArrayList<Combo>();
    int pairCount = cards;
    int pairWeight = 0;
    
    for (int i = 0; i < pairs.size() && pairCount != 0; i++) {
      Combo combo = pairs.get(i);
      pairCover.add(combo);
      pairCount--;
      pairWeight += combo.weight;
    }
    
    if (singleCount > 0 && pairCount > 0) {
      return null;
    }
    
    // Example with cards 1 and a pair of 4s lightest: the single route scores 2 for breaking it
    // and the pair route scores -16, so 2 >= -16 returns the whole pair.
    if (pairCount <= 0 && singleWeight >= pairWeight) {
      return pairCover;
    }
    
    // The pending pair is split only here, so the plan stays untouched when the pair route wins.
    if (singleCopy != null) {
      plan.combos.remove(singleCopy);
      singleCover.add(splitPair(singleCopy, plan));
    }
    return singleCover;
  }
  
  /**
   * Appends two singles weighted by baseWeight in place of the pair and returns the second. Both
   * start as free combos with slot -1.
   */
  private Combo splitPair(Combo pair, Plan plan) {
    plan.combos.remove(pair);
    
    byte[] cards = new byte[] { pair.cards[0] };
    Combo c1 = new Combo();
    c1.cards = cards;
    c1.weight = baseWeight(cards[0]);
    c1.type = ComboType.DANZHANG;
    plan.combos.add(c1);
    
    byte[] cars2 = new byte[] { pair.cards[1] };
    Combo c2 = new Combo();
    c2.cards = cars2;
    c2.weight = baseWeight(cars2[0]);
    c2.type = ComboType.DANZHANG;
    plan.combos.add(c2);
    return c2;
  }
  
  /**
   * Attaches one cover per triple, then scores the sequence from its highest card and the total
   * cards including covers, e.g. 333444 with two singles gives 4 - 6 + 8 = 6. If that falls below
   * the sum of its triples scored separately, it becomes that sum plus one; here the sum is -16 +
   * -14 = -30, so 6 stands.
   */
  private void setSequenceWeight(Plan plan, Combo combo, int slot) {
    // Cards are stored low to high, three per rank, so length / 3 is the number of triples and the
    // last card is the highest.
    List covers = selectCover(plan, combo.cards.length / 3, PlayMode.ANY);
    int coverCount = 0;
    if (covers != null) {
      for (int i = 0; i < covers.size(); i++) {
        Combo coverCombo = (Combo) covers.get(i);
        coverCombo.slot = slot;
        coverCount += coverCombo.cards.length;
      }
    }
    
    int cardCount = combo.cards.length + coverCount;
    combo.weight = tripleSeqWeight(combo.cards[(combo.cards.length - 1)], cardCount);
    
    int baseWeight = 0;
    for (int i = 0; i < combo.cards.length; i += 3) {
      baseWeight += sequenceWeight(combo.cards[i]);
    }
    
    if (combo.weight < baseWeight) {
      combo.weight = (baseWeight + 1);
    }
  }
  
  // Face value to rank: 3..13 stay, A = 14, 2 = 15, jokers = 16 and 17
  private int rankOf(byte card) {
    byte rank = (byte) (card & 0xF);
    if (rank == 1 || rank == 2) {
      rank = (byte) (rank + 13);
    } else if (rank == 14 || rank == 15) {
      rank = (byte) (rank + 2);
    }
    return rank;
  }
  
  /**
   * Single-card weight rises 2 per rank with K at 0: a 3 gives -20, an A 2 and a 2 gives 4, while
   * the jokers take 13 and 14.
   */
  private int baseWeight(byte card) {
    int rank = rankOf(card);
    
    if (rank == 16) {
      return 13;
    }
    if (rank == 17) {
      return 14;
    }
    return (rankOf(card) - 13) * 2;
  }
  
  /**
   * Pair weight is (rank - 12) × 2, so 4s give -16 and 2s give 6; 3s are set to -19 instead of
   * -18.
   */
  private int straightBase(byte card) {
    int rank = rankOf(card);
    
    return rank == 3 ? -19 : (rank - 12) * 2;
  }
  
  /**
   * Triple weight is (rank - 11) × 2 for 3 through K (-16 to 4), with A at 7 and 2 at 11.
   */
  private int sequenceWeight(byte card) {
    int rank = rankOf(card);
    
    return rank == 14 ? 7 : rank == 15 ? 11 : (rankOf(card) - 11) * 2;
  }
  
  /**
   * Grows with the highest card's rank and the total card count, covers included.
   */
  private int tripleSeqWeight(byte card, int count) {
    int rank = rankOf(card);
    
    return rank - 6 + count;
  }
  
  /**
   * Example: 3 through 7 gives 7 - 10 + 5 = 2.
   */
  private int straightWeight(byte card, int count) {
    int rank = rankOf(card);
    
    return rank - 10 + count;
  }
  
  /**
   * Example: 334455 gives 5 - 8 + 6 = 3.
   */
  private int doubleSeqWeight(byte card, int count) {
    int rank = rankOf(card);
    
    return rank - 8 + count;
  }
  
  /**
   * Pass order matters: singles, pairs, straights, bombs and the joker pair are weighted first,
   * then triples, then triple sequences, because those two pick covers by comparing weights set
   * earlier. The result is added onto plan.weight, so call it once per fresh Plan.
   */
  public void scoreHand(Plan plan) {
    for (int i = 0; i < plan.combos.size(); i++) {
      Combo combo = plan.combos.get(i);
      // SANTIAO and SANSHUN have no case here; the later passes weight them.
      switch (combo.type) {
        case DANZHANG:
          combo.weight = baseWeight(combo.cards[0]);
          break;
        case DUIZI:
          combo.weight = straightBase(combo.cards[0]);
          break;
        case DANSHUN:
          // The cards are stored low to high, so the last one is the highest.
          combo.weight = straightWeight(combo.cards[(combo.cards.length - 1)], combo.cards.length);
          break;
        case SHUANGSHUN:
          combo.weight = doubleSeqWeight(combo.cards[(combo.cards.length - 1)], combo.cards.length);
          break;
        case ZHADAN:
          // Example: four 3s give 33.
          combo.weight = (rankOf(combo.cards[0]) + 30);
          break;
        case SHUANG_GHOST:
          combo.weight = 100;
      }
    }
    
    for (int i = 0; i < plan.combos.size(); i++) {
      Combo combo = plan.combos.get(i);
      if (combo.type == ComboType.SANTIAO) {
        markTripleWeight(plan, combo, i);
      }
    }
    
    for (int i = 0; i < plan.combos.size(); i++) {
      Combo combo = plan.combos.get(i);
      if (combo.type == ComboType.SANSHUN) {
        setSequenceWeight(plan, combo, i);
      }
    }
    
    // Combos with a slot set ride along with a triple or sequence and add nothing; each free combo
    // adds its weight minus 5. E.g. a lone pair of 4s and a single K give (-16 - 5) + (0 - 5) =
    // -26.
    int count = 0;
    for (Combo combo : plan.combos) {
      if (combo.slot == -1) {
        plan.weight += combo.weight;
        count++;
      }
    }
    
    plan.weight -= 5 * count;
  }
  
  /**
   * Rows 13 and 14 hold the jokers: both together become one SHUANG_GHOST combo, and one alone
   * becomes a single. They are cleared here because isEmpty checks all 15 rows, but the random
   * take methods only reach rows 0 to 12.
   */
  private boolean takeJokers(byte[][] map, int count, Plan plan) {
    if (map[13][0] != 0 && map[14][0] != 0) {
      byte[] cards = { map[13][0], map[14][0] };
      addCombo(ComboType.SHUANG_GHOST, cards, plan);
      
      map[13][0] = 0;
      map[14][0] = 0;
    } else if (map[13][0] != 0) {
      byte[] cards = { map[13][0] };
      addCombo(ComboType.DANZHANG, cards, plan);
      
      map[13][0] = 0;
    } else if (map[14][0] != 0) {
      byte[] cards = { map[14][0] };
      addCombo(ComboType.DANZHANG, cards, plan);
      
      map[14][0] = 0;
    }
    return takeAll(map, count, plan);
  }
  
  /**
   * A take that finds nothing returns false, and that result is ignored here; the loop simply
   * draws another type.
   */
  private boolean takeAll(byte[][] map, int count, Plan plan) {
    while (!isEmpty(map)) {
      if (count <= plan.combos.size()) {
        return false;
      }
      
      ComboType type = randomComboType();
      switch (type) {
        case DANZHANG: takeSingle(map, plan); break;
        case DUIZI: takePair(map, plan); break;
        case SANTIAO: takeTriple(map, plan); break;
        case ZHADAN: takeBomb(map, plan); break;
        case DANSHUN: takeStraight(map, plan); break;
        case SHUANGSHUN: takeDoubleStraight(map, plan); break;
        case SANSHUN: takeTripleStraight(map, plan); break;
      }
    }
    return true;
  }
  
  private ComboType randomComboType() {
    // With six or more cards left, any of the seven types can be drawn; below that, only the first
    // `remaining` cases can be, e.g. two cards left allow only a single or a pair.
    int rand = (remaining >= 6 ? this.random.nextInt(7) : this.random.nextInt(this.remaining));
    
    switch (rand) {
      case 0: return ComboType.DANZHANG;
      case 1: return ComboType.DUIZI;
      case 2: return ComboType.SANTIAO;
      case 3: return ComboType.ZHADAN;
      case 4: return ComboType.DANSHUN;
      case 5: return ComboType.SHUANGSHUN;
      case 6: return ComboType.SANSHUN;
    }
    return ComboType.DANZHANG;
  }
  
  /**
   * Prefers a rank whose neighbouring rows hold no lone card. If none is found, it uses the first
   * non-empty rank in shuffled order. Returns false only when rows 0 to 12 are all empty.
   */
  private boolean takeSingle(byte[][] map, Plan plan) {
    int[] ranks = shuffledOrder(13);
    
    byte card = 0;
    int rank = -1;
    int colindex = -1;
    
    for (int i = 0; i < 13; i++) {
      int index = ranks[i];
      if (map[index][0] == 0) {
        continue;
      }
      
      if (rank == -1) {
        // Kept as the fallback in case no isolated rank turns up.
        colindex = highestIndex(map[index]);
        card = map[index][colindex];
        rank = index;
      }
      
      if (isIsolated(map, index)) {
        colindex = highestIndex(map[index]);
        card = map[index][colindex];
        rank = index;
        break;
      }
    }
    
    if (rank != -1) {
      byte[] cards = { card };
      addCombo(ComboType.DANZHANG, cards, plan);
      
      map[rank][colindex] = 0;
      return true;
    }
    return false;
  }
  
  /**
   * Returns -1 for an empty row; taking from the top keeps the filled columns contiguous from 0.
   */
  private int highestIndex(byte[] cards) {
    for (int i = 3; i >= 0; i--) {
      if (cards[i] != 0) return i;
    }
    return -1;
  }
  
  // True when no neighbouring rank holds exactly one card
  private boolean isIsolated(byte[][] map, int index) {
    // Rows 0 and 12 each have only one neighbour to check; row 12 (the 2) counts row 11 (the A) as
    // adjacent.
    if (index == 0) {
      return (map[1][0] == 0 || map[1][1] != 0);
    }
    if (index == 12) {
      return (map[11][0] == 0 || map[11][1] != 0);
    }
    return ((map[(index - 1)][0] == 0 || map[(index - 1)][1] != 0) && (map[(index + 1)][0] == 0 || map[(index + 1)][1] != 0));
  }
  
  /**
   * Takes the top two cards of the first rank, in shuffled order, that holds at least two.
   */
  private boolean takePair(byte[][] map, Plan plan) {
    int[] ranks = shuffledOrder(13);
    
    for (int i = 0; i < 13; i++) {
      int rank = ranks[i];
      if (map[rank][1] != 0) {
        int index = pairIndex(map[rank]);
        byte[] cards = { map[rank][index], map[rank][index + 1] };
        addCombo(ComboType.DUIZI, cards, plan);
        map[rank][index] = 0;
        map[rank][index + 1] = 0;
        return true;
      }
    }
    return false;
  }
  
  /**
   * For a row filled from column 0 this is count - 2, e.g. three cards give column 1.
   */
  private int pairIndex(byte[] cards) {
    for (int i = 3; i >= 1; i--) {
      if (cards[i] != 0 && cards[(i - 1)] != 0) {
        return i - 1;
      }
    }
    return -1;
  }
  
  /**
   * Takes the top three cards of the first shuffled rank holding at least three; four cards give
   * start column 1.
   */
  private boolean takeTriple(byte[][] map, Plan plan) {
    int[] ranks = shuffledOrder(13);
    
    for (int i = 0; i < 13; i++) {
      int rank = ranks[i];
      if (map[rank][2] != 0) {
        int index = tripleIndex(map[rank]);
        byte[] cards = { map[rank][index], map[rank][index + 1], map[rank][index + 2] };
        addCombo(ComboType.SANTIAO, cards, plan);
        map[rank][index] = 0;
        map[rank][index + 1] = 0;
        map[rank][index + 2] = 0;
        return true;
      }
    }
    return false;
  }
  
  private int tripleIndex(byte[] cards) {
    for (int i = 3; i >= 2; i--) {
      if (cards[i] != 0) {
        if (cards[(i - 1)] != 0) {
          if (cards[(i - 2)] != 0) {
            return i - 2;
          }
        }
      }
    }
    return -1;
  }
  
  /**
   * Takes all four cards of the first shuffled rank that is full.
   */
  private boolean takeBomb(byte[][] map, Plan plan) {
    int[] ranks = shuffledOrder(13);
    
    for (int i = 0; i < 13; i++) {
      int rank = ranks[i];
      if (map[rank][3] != 0) {
        byte[] cards = { map[rank][0], map[rank][1], map[rank][2], map[rank][3] };
        addCombo(ComboType.ZHADAN, cards, plan);
        map[rank][0] = 0;
        map[rank][1] = 0;
        map[rank][2] = 0;
        map[rank][3] = 0;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Tries start rows 0 to 7 (3 through 10) in shuffled order and takes the whole run of occupied
   * rows from the first start whose run is at least five long, one top card per row. The run stops
   * before row 12, so a 2 never joins and start 7 covers 10 through A.
   */
  private boolean takeStraight(byte[][] map, Plan plan) {
    int[] ranks = shuffledOrder(8);
    
    for (int i = 0; i < 8; i++) {
      int rank = ranks[i];
      if (map[rank][0] != 0) {
        int ritr;
        for (ritr = rank + 1; map[ritr][0] != 0 && ritr < 12; ritr++)
          continue;
        if (ritr - rank >= 5) {
          byte[] cards = new byte[ritr - rank];
          for (int j = 0; j < cards.length; j++) {
            int colIndex = highestIndex(map[(j + rank)]);
            cards[j] = map[(j + rank)][colIndex];
            map[(j + rank)][colIndex] = 0;
          }
          addCombo(ComboType.DANSHUN, cards, plan);
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Works like takeStraight but with start rows 0 to 10, rows holding at least two cards, and runs
   * of at least three rows. Each row gives two top cards, stored low to high, and the run stops
   * before row 12.
   */
  private boolean takeDoubleStraight(byte[][] map, Plan plan) {
    int[] ranks = shuffledOrder(11);
    
    for (int i = 0; i < 11; i++) {
      int rank = ranks[i];
      if (map[rank][1] != 0) {
        int ritr;
        for (ritr = rank + 1; map[ritr][1] != 0 && ritr < 12; ritr++)
          continue;
        if (ritr - rank >= 3) {
          int len = ritr - rank;
          byte[] cards = new byte[len * 2];
          for (int j = 0; j < len; j++) {
            int colIndex = pairIndex(map[(j + rank)]);
            cards[(j * 2)] = map[(j + rank)][colIndex];
            cards[(j * 2 + 1)] = map[(j + rank)][(colIndex + 1)];
            map[(j + rank)][colIndex] = 0;
            map[(j + rank)][(colIndex + 1)] = 0;
          }
          
          addCombo(ComboType.SHUANGSHUN, cards, plan);
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Works like takeStraight but takes at least two consecutive rows with three or more cards each,
   * three cards per row, and the run stops before row 12.
   */
  private boolean takeTripleStraight(byte[][] map, Plan plan) {
    int[] ranks = shuffledOrder(11);
    
    for (int i = 0; i < 11; i++) {
      int rank = ranks[i];
      if (map[rank][2] != 0) {
        int ritr;
        for (ritr = rank + 1; map[ritr][2] != 0 && ritr < 12; ritr++)
          continue;
        if (ritr - rank >= 2) {
          int len = ritr - rank;
          byte[] cards = new byte[len * 3];
          for (int j = 0; j < len; j++) {
            int colIndex = tripleIndex(map[(j + rank)]);
            cards[(j * 3)] = map[(j + rank)][colIndex];
            cards[(j * 3 + 1)] = map[(j + rank)][(colIndex + 1)];
            cards[(j * 3 + 2)] = map[(j + rank)][(colIndex + 2)];
            map[(j + rank)][colIndex] = 0;
            map[(j + rank)][(colIndex + 1)] = 0;
            map[(j + rank)][(colIndex + 2)] = 0;
          }
          
          addCombo(ComboType.SANSHUN, cards, plan);
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Builds a random permutation of 0 to slots - 1: each value picks a random cell and steps
   * forward, wrapping, to the next free one. A free cell always exists while fewer than slots
   * values are placed, so each value appears once.
   */
  private int[] shuffledOrder(int slots) {
    int[] ranks = new int[slots];
    for (int i = 0; i < ranks.length; i++) {
      ranks[i] = -1;
    }
    
    for (int i = 0; i < slots; i++) {
      int ritr = this.random.nextInt(slots);
      while (ranks[ritr] != -1) {
        ritr++;
        ritr %= slots;
      }
      
      ranks[ritr] = i;
    }
    return ranks;
  }
  
  /**
   * Checking column 0 is enough because rows fill from column 0 and are emptied from the top.
   */
  private boolean isEmpty(byte[][] map) {
    for (int i = 0; i < 15; i++) {
      if (map[i][0] != 0) {
        return false;
      }
    }
    return true;
  }
  
  // Sorts cards into rows by rank: 3..K at 0..10, A at 11, 2 at 12, jokers at 13 and 14
  private void distribute(byte[] cards, int count, byte[][] map) {
    // Only the low four bits are read. A face of 0 gives a negative row and is skipped, and a
    // fifth card of one rank finds no free column. A card byte of 0 cannot be stored, since 0
    // marks an empty cell.
    for (int i = 0; i < count; i++) {
      int normal = cards[i] & 0xF;
      byte index = -1;
      if (normal == 1) {
        index = 11;
      } else if (normal == 2) {
        index = 12;
      } else if (normal == 14) {
        index = 13;
      } else if (normal == 15) {
        index = 14;
      } else {
        index = (byte) (normal - 3);
      }
      
      if (index >= 0) {
        for (int j = 0; j < 4; j++) {
          if (map[index][j] == 0) {
            map[index][j] = cards[i];
            break;
          }
        }
      }
    }
  }
  
  /**
   * The combo gets no weight here; scoreHand sets it later.
   */
  private void addCombo(ComboType type, byte[] cards, Plan plan) {
    Combo combo = new Combo();
    combo.type = type;
    combo.cards = cards;
    plan.combos.add(combo);
    
    this.remaining -= cards.length;
  }
}
