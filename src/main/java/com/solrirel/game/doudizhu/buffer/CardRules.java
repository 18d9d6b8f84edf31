/*
 * Implements the card rules of a game played with a 54-card deck: shuffling and dealing
 * byte-encoded cards, sorting hands, classifying a play into a type code, deciding whether one
 * play beats another, and listing the plays in a hand that can answer a given play. getType and
 * most other routines assume the cards are already ordered by sortByValue, highest value first, so
 * cards of equal value sit together. beats sorts its inputs itself, so it reorders the caller's
 * arrays. groupCards and collectRankCopies split a sorted play into groups of equal value, which
 * getType, beats and the suggest helpers then inspect. The only shared state is one static Random.
 */
package com.solrirel.game.doudizhu.buffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardRules {
    /**
     * 每张牌用一个字节表示：高四位为花色，低四位为点数。
     * 花色：0x00、0x10、0x20、0x30 为四种花色，0x40 为王。
     * 点数：A(1)，2(2)...K(13)，小王(E)，大王(F)。
     * 比较大小时 A 和 2 排在 K 之后，小王、大王最大（见 getValue）。
     */
    public static final byte DECK[] = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D,
                                       0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B, 0x1C, 0x1D,
                                       0x21, 0x22, 0x23, 0x24, 0x25, 0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D,
                                       0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3A, 0x3B, 0x3C, 0x3D,
                                       0x4E, 0x4F,};
    /**
     * Ten positions in DECK. By the encoding above, they hold the rank 1 and rank 2 card of each
     * of the four suits and the two jokers. deal draws four distinct entries from this table.
     */
    public static final int RANK_START_INDEX[] = {0, 1, 13, 14, 26, 27, 39, 40, 52, 53};
    /**
     * The only mutable static state; every random draw in shuffle, deal and pickDistinctIndices
     * comes from it.
     */
    private static Random random = new Random();

    /**
     * Fills cards with a random permutation drawn from a private copy of DECK. Only the first
     * cards.length entries of DECK are candidates, so a 54-element array receives the whole deck.
     * An empty array makes nextInt(0) throw IllegalArgumentException, and an array longer than
     * DECK indexes past the copy.
     */
    public static void shuffle(byte[] cards){
        // Works on a copy so DECK itself is never reordered.
        byte[] deck = new byte[DECK.length];
        System.arraycopy(DECK, 0, deck, 0, DECK.length);
        int total = cards.length;
        int used = 0;
        int index;
        do
        {
            index = random.nextInt(total - used);
            cards[used] = deck[index];
            // Swap-remove step: the last still-unused entry fills the hole. The unused cards
            // therefore always occupy deck[0 .. total-used-1], so no card is drawn twice.
            deck[index] = deck[total - used - 1];
            used++;
        } while (used < total);
    }

    /**
     * Deals like shuffle, but first places four preset cards at cards[0..3] and fills the rest
     * randomly from what remains. It then moves the block holding those four cards to the 17-card
     * block chosen by order. One time in four the preset is all four suits of one random rank;
     * otherwise it is four distinct cards from RANK_START_INDEX. The tail-copy arithmetic is
     * written for cards.length equal to DECK.length (54), and order 1 or 2 also needs at least 51
     * cards.
     */
    public static void deal(byte[] cards, int order){
        byte[] deck = new byte[DECK.length];
        System.arraycopy(DECK, 0, deck, 0, DECK.length);
        int length = cards.length;
        int used = 0;
        int index;
        // nextInt(4) == 0 holds with probability 1/4.
        if (random.nextInt(4) == 0)
        {
            // index 0..12 picks a rank, and index + 0, +13, +26 and +39 are that rank's card in
            // each of the four suit rows of DECK.
            index = random.nextInt(13);
            // Positions are removed highest first, and each hole is filled from deck[length -
            // used], the last unused slot (used is already incremented). Going downward keeps
            // every position still to be taken outside the tail being copied from. For example,
            // with index 12 in ascending order, the card at 51 would be copied into slot 38 before
            // being dealt from 51, leaving it in the deck twice.
            cards[used++] = deck[index + 39]; deck[index + 39] = deck[length - used];
            cards[used++] = deck[index + 26]; deck[index + 26] = deck[length - used];
            cards[used++] = deck[index + 13]; deck[index + 13] = deck[length - used];
            cards[used++] = deck[index + 0];  deck[index + 0]  = deck[length - used];
        }
        else
        {
            // sel comes back sorted descending, so these positions are also taken highest first
            // for the same reason as above. If position 53 is taken first, it is copied onto
            // itself, which changes nothing.
            int[] sel = pickDistinctIndices();
            cards[used++] = deck[RANK_START_INDEX[sel[0]]]; deck[RANK_START_INDEX[sel[0]]] = deck[length - used];
            cards[used++] = deck[RANK_START_INDEX[sel[1]]]; deck[RANK_START_INDEX[sel[1]]] = deck[length - used];
            cards[used++] = deck[RANK_START_INDEX[sel[2]]]; deck[RANK_START_INDEX[sel[2]]] = deck[length - used];
            cards[used++] = deck[RANK_START_INDEX[sel[3]]]; deck[RANK_START_INDEX[sel[3]]] = deck[length - used];
        }

        // Same swap-remove draw as shuffle over the unused entries, now deck[0 .. length-used-1],
        // continuing from slot 4 of cards.
        do
        {
            index = random.nextInt(length - used);
            cards[used] = deck[index];
            deck[index] = deck[length - used - 1];
            used++;
        } while (used < length);

        // Swaps block 0, which holds the four preset cards, with cards 17..33 for order 1 or cards
        // 34..50 for order 2. Any other order leaves the preset cards in block 0. temp keeps block
        // 0, which would otherwise be overwritten by the first arraycopy.
        if (order == 1 || order == 2)
        {
            byte[] temp = new byte[17];
            System.arraycopy(cards, 0, temp, 0, 17);
            System.arraycopy(cards, order * 17, cards, 0, 17);
            System.arraycopy(temp, 0, cards, order * 17, 17);
        }

    }

    /**
     * Returns four distinct indices into RANK_START_INDEX (0..9), sorted descending. It uses
     * rejection sampling: a candidate goes into the first empty slot unless it equals a filled
     * one, in which case it is discarded and another is drawn. The loop ends once slot 3 is
     * filled. Example: draws 3, 7, 3, 0, 5 give [3, 7, 0, 5], sorted to [7, 5, 3, 0].
     */
    private static int[] pickDistinctIndices(){
        int[] sel = new int[]{-1,-1,-1,-1};
        for (;;){
            boolean dup = false;
            int candidate = random.nextInt(RANK_START_INDEX.length);
            // -1 marks an empty slot. Slots fill strictly left to right, so the scan can stop at
            // the first -1 after checking every filled slot for a duplicate.
            for (int k = 0 ; k < 4 ; k++){
                if (sel[k] == -1){
                    sel[k] = candidate;
                    break;
                }else if (sel[k] == candidate){
                    //duplicate detected
                    dup = true;
                    break;
                }
            }
            if (dup)continue;
            if (sel[3] == -1)continue;
            break;
        }
        // Insertion sort in descending order: entries smaller than temp shift right until a larger
        // or equal one is found. deal relies on this order.
        for (int i = 1 ; i < 4 ; i++){
            int temp = sel[i];
            int move = i - 1;
            while (move >= 0){
                if (sel[move] < temp){
                    sel[move + 1] = sel[move];
                    move--;
                }else break;
            }
            sel[move + 1] = temp;
        }
        return sel;
    }

    /**
     * Sorts the first length cards in place, highest getValue first; equal values are ordered by
     * raw byte, larger first, which puts higher suit bits first. It is a bubble sort over a
     * parallel values array, so each card's value is computed once, and a pass without swaps ends
     * early. length is clamped to the array size, and lengths 0 and 1 leave the array unchanged.
     * Example: 0x03, 0x21, 0x4F have values 3, 14, 17 and come out as 0x4F, 0x21, 0x03.
     */
    public static void sortByValue(byte[] array, int length){
        if (length > array.length)
            length = array.length;
        byte[] values = new byte[length];
        for (int i = 0; i < length; i++)
        {
            values[i] = getValue(array[i]);
        }

        // After each pass the smallest remaining card has sunk to position ready, so the next pass
        // can stop one slot earlier.
        for (int ready = length - 1; ready != 0; ready-- )
        {
            boolean isReady = true;
            for (int i = 0; i < ready; i++)
            {
                // Raw bytes are compared as signed Java bytes. All DECK bytes are below 0x80, so
                // this matches their unsigned order.
                if (values[i] < values[i + 1] || (values[i] == values[i + 1] && array[i] < array[i + 1]))
                {
                    byte tmp = array[i];
                    array[i] = array[i + 1];
                    array[i + 1] = tmp;

                    tmp = values[i];
                    values[i] = values[i + 1];
                    values[i + 1] = tmp;

                    isReady = false;
                }
            }
            if (isReady) break;
        }
    }

    /**
     * Removes from the first length cards of hand one occurrence for each entry of cards, then
     * packs the survivors to the front of hand in their old order. Entries of cards not found in
     * hand are ignored, and a repeated entry removes a second copy only if hand holds one. The
     * slots after the survivors keep their old contents and the new count is not returned, so
     * callers must subtract the number of matches themselves.
     */
    public static void removeCards(byte[] cards, byte[] hand, int length){
        int i,j;
        byte[] newArray = new byte[length];
        // Matches are marked in a copy. 0xFF is not among the DECK bytes, so it serves as the
        // removed marker.
        System.arraycopy(hand, 0, newArray, 0, length);
        for (i = 0; i<cards.length; i++)
            for (j = 0; j<newArray.length; j++)
                if (cards[i] == newArray[j])
                    { newArray[j] = (byte)0xFF; break; }
        // The parameter is reused as the write position for compaction; the caller's variable is
        // not changed.
        length = 0;
        for (i = 0; i<newArray.length; i++)
            if (newArray[i] != (byte)0xFF)
                hand[length++] = newArray[i];
    }

    /**
     * Returns true when play right may be played over left. Both arrays are sorted in place first,
     * because getType, groupCards and the index-0 comparisons need highest-first order. A rocket
     * (13) beats everything and a bomb (12) beats any non-bomb. Otherwise types and lengths must
     * match and right's deciding card must be strictly higher, so equal values return false. An
     * empty left has type 100, so only a bomb or rocket beats it.
     */
    public static boolean beats(byte[] left, int leftLen, byte[] right, int rightLen) {
        sortByValue(left, leftLen);
        sortByValue(right, rightLen);

        int lt = getType(left, leftLen);
        int rt = getType(right, rightLen);

        // 不能出
        if (rt == 100)
            return false;
        // 王炸最大
        if(rt == 13)
             return true;

        if (lt == 13)
            return false;
        if (lt != 12 && rt == 12)
            return true;

        // Two bombs fall through to the value comparison below.
        if (lt == 12)
            if (rt != 12)
                return false;

        if (lt != rt)
            return false;
        // Matters for types whose size varies, such as straights and planes: a 5-card straight
        // cannot answer a 6-card one.
        if (leftLen != rightLen)
            return false;

        switch (rt)
        {
            // For these types the first sorted card decides: it is the pair, triple or bomb card,
            // or the top of the straight, pair straight or bare plane.
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 12:
                if (compareValue(right[0], left[0]) > 0)
                    return true;
                break;
            // Plays with kickers are compared by the top of their triples, because index 0 may be
            // a kicker. For example, 999 888 with kickers K and 3 sorts as K 999 888 3 and
            // compares by 9.
            case 3:
            case 4:
            case 8:
            case 9:
            {
                RankGroups leftGroups = groupCards(left, leftLen);
                RankGroups rightGroups = groupCards(right, rightLen);
                if (compareValue(planeTop(rightGroups), planeTop(leftGroups)) > 0)
                    return true;
            }
            break;

            // Four-with-kickers plays compare by the quad. With two quads (type 11),
            // quads.cards[0] is the higher one because groups follow the sorted order.
            case 10:
            case 11:
            {
                RankGroups leftGroups = groupCards(left, leftLen);
                RankGroups rightGroups = groupCards(right, rightLen);
                if (compareValue(rightGroups.quads.cards[0], leftGroups.quads.cards[0]) > 0)
                    return true;
            }
            break;
        }

        // Ties, and a right card lower than left's, reach here and return false.
        return false;
    }

    // 飞机中最大的三张；带的牌成三张时，它不与其余的三张相连（见 getTripleType）
    private static byte planeTop(RankGroups groups) {
        byte[] triples = groups.triples.cards;
        return (groups.triples.count > 1 && compareValue(triples[0], triples[3]) != 1) ? triples[3] : triples[0];
    }

    /**
     * 牌型：0 单张，1 对子，2 三张，3 三带一，4 三带二，5 顺子，6 连对，7 飞机，
     * 8 飞机带单，9 飞机带对，10 四带二，11 四带两对，12 炸弹，13 王炸，100 无效。
     */
    public static int getType(byte[] cards, int cardLength) {
        RankGroups groups;
        switch (cardLength) {
            case 0:
                return 100;
            case 1:
                return 0;
            case 2:
                if (cards[0] == 0x4F && cards[1] == 0x4E)
                    return 13;
                else if (compareValue(cards[0], cards[1]) == 0)
                    return 1;
                return 100;
        }

        groups = groupCards(cards, cardLength);
        if (groups != null) {
            if (groups.quads.count > 0) {
                // One quad plus two singles or one pair makes 6 cards. One quad plus two pairs, or
                // two quads, makes 8; && binds tighter than ||, so two quads qualify whatever the
                // pairs. Other quad plays fall through, e.g. 7777 888 goes to matchWingType.
                if (groups.quads.count == 1 && cardLength == 4)
                    return 12;
                else if (groups.quads.count == 1 && (groups.singles.count == 2 || groups.pairs.count == 1) && cardLength == 6)
                    return 10;
                else if ((groups.quads.count == 1 && groups.pairs.count == 2 || groups.quads.count == 2) && cardLength == 8)
                    return 11;
            }

            if (groups.triples.count > 0) {
                // A quad next to a triple means part of the quad must act as kicker or plane body,
                // so matchWingType splits it.
                if (groups.quads.count == 0) {
                    return getTripleType(groups, cardLength);
                }else {
                    return matchWingType(cards, cardLength);
                }

            }else {
                // With no triple, three or more pairs may form a pair straight. The top pair must
                // be below value 15, the value getValue gives rank 2, and each following pair must
                // be exactly one lower. Non-consecutive pairs give 100.
                if (groups.pairs.count >= 3) {
                    byte value = getValue(groups.pairs.cards[0]);
                    if (value >= 0x0F)
                        return 100;
                    boolean flag = true;
                    for (int j = 1; j < groups.pairs.count; j++){
                        if (value != getValue(groups.pairs.cards[j * 2]) + j)
                        {
                            flag = false;
                            break;
                        }
                    }
                    if (!flag)
                        return 100;
                    // Pairs mixed with other groups are not a pair straight; such a play also
                    // fails the all-singles test below and ends as 100.
                    if (groups.pairs.count * 2 == cardLength)
                        return 6;
                }

                {
                    // A straight needs at least five cards of distinct value, each one lower than
                    // the last, from a top below 15. A K Q J 10 (values 14..10) qualifies; 2 A K Q
                    // J starts at 15 and does not.
                    if (groups.singles.count >= 5 && groups.singles.count == cardLength) {
                        byte value = getValue(groups.singles.cards[0]);
                        if (value < 0x0F) {
                            boolean flag = true;
                            for (int j = 1; j < groups.singles.count; j++) {
                                if (value != getValue(groups.singles.cards[j]) + j)
                                {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag)
                                return 5;
                        }
                    }
                }
            }
        }
        return 100;
    }

    /**
     * Classifies grouped cards that have no quads, either because none were present or because
     * groupCardsForKicker has already split them. One triple gives a bare triple, triple plus one,
     * or triple plus a pair, by length. With several triples the top one must be below 15, which
     * excludes triples of rank 2, and the longest run of consecutive triples then decides.
     */
    private static int getTripleType(RankGroups groups, int cardLength) {
        int singleStraight = 0;
        if (groups.triples.count == 1) {
            if (cardLength == 3)
            {
                return 2;
            }else if (cardLength == 4)
            {
                return 3;
            }else if (cardLength == 5 && groups.pairs.count == 1)
            {
                return 4;
            }
            else
                return 100;
        }else if (groups.triples.count > 1)
        {
            byte head = getValue(groups.triples.cards[0]);
            if (head >= 0x0F)
                return 100;
            if (head != 0x0F)
            {
                // 求最长的连续三张
                singleStraight = 1;
                int max = 0;
                int start = 0;
                for (int i = 1; i < groups.triples.count; i++)
                {
                    byte value = getValue(groups.triples.cards[i * 3]);
                    if (head != value + i - start)
                    {
                        if (singleStraight <= max)
                            singleStraight = max;
                        start = i;
                        head = value;
                        max = singleStraight;
                        singleStraight = 1;
                    }
                    else
                    {
                        singleStraight++;
                    }
                }
                if (singleStraight <= max)
                    singleStraight = max;
            }
        }
        // When every triple is in the run, 3n cards is a bare plane, 4n a plane with singles, and
        // 5n with n pairs a plane with pairs. The n extra cards of a 4n plane are not checked
        // further.
        if (singleStraight == groups.triples.count)
        {
            if (groups.triples.count * 3 == cardLength)
                return 7;
            else if (groups.triples.count * 4 == cardLength)
                return 8;
            else if (groups.triples.count * 5 == cardLength && groups.pairs.count == groups.triples.count)
                return 9;
            else
                return 100;
        }else{
            // Otherwise one triple lies outside the run and must serve as kickers. Four triples
            // with a run of three in 12 cards use the loose triple as the three singles. Five
            // triples with a run of four, one single and 16 cards use the loose triple plus the
            // single as the four kickers.
            if (groups.triples.count < 4)
                return 100;
            if (groups.triples.count == 4 && singleStraight == 3 && cardLength == 12)
                return 8;
            if (groups.triples.count == 5 && singleStraight == 4 && groups.singles.count == 1 && cardLength == 16)
                return 8;
            return 100;
        }
    }

    /**
     * Used when a sorted play has both a triple and a quad. It regroups the cards with quads split
     * by a few patterns and returns the first type getTripleType accepts. Lengths divisible by 5
     * split each quad into two pairs; lengths divisible by 4 try triple plus single, then four
     * singles, or mixed splits for exactly two quads. Other lengths return 100. Example: 9999 888
     * 3 splits into triples 999 888 and singles 9 and 3, giving type 8.
     */
    private static int matchWingType(byte[] cards, int cardLength) {
        RankGroups split;
        RankGroups groups = CardRules.groupCards(cards, cardLength);
        if (groups != null && groups.quads.count != 0)
        {
            if (cardLength % 5 == 0)
            {
                split = groupCardsForKicker(cards, cardLength, SplitPattern.TWO_TWO);
                int type = getTripleType(split, cardLength);
                if (type != 100) return type;
            }

            if (cardLength % 4 == 0)
            {
                if (groups.quads.count == 1)
                {
                    split = groupCardsForKicker(cards, cardLength, SplitPattern.THREE_ONE);
                    int type = getTripleType(split, cardLength);
                    if (type != 100) return type;
                    split = groupCardsForKicker(cards, cardLength, SplitPattern.ONE_ONE_ONE_ONE);
                    type = getTripleType(split, cardLength);
                    return type;
                }else if (groups.quads.count == 2)
                {
                    // Two quads are tried first both as triple plus single, then with the higher
                    // quad (met first when sorted) as triple plus single and the other as four
                    // singles, then the reverse.
                    split = groupCardsForKicker(cards, cardLength, SplitPattern.THREE_ONE);
                    int type = getTripleType(split, cardLength);
                    if (type != 100) return type;
                    split = groupCardsForKicker(cards, cardLength, SplitPattern.THREE_ONE_ONE);
                    type = getTripleType(split, cardLength);
                    if (type != 100) return type;
                    split = groupCardsForKicker(cards, cardLength, SplitPattern.ONE_THREE_ONE);
                    type = getTripleType(split, cardLength);
                    return type;
                }else{
                    // Three or more quads try only the triple-plus-single split.
                    split = groupCardsForKicker(cards, cardLength, SplitPattern.THREE_ONE);
                    int type = getTripleType(split, cardLength);
                    return type;
                }
            }
        }
        return 100;
    }

    /**
     * Largest getValue among the first length cards. It returns 0 when length is 0, below every
     * card value (3..17).
     */
    public static byte maxValue(byte[] holdCards, int length){
        byte v = 0;
        int i;
        for (i = 0; i < length; i++)
            if (getValue(holdCards[i]) > v)
                v = getValue(holdCards[i]);
        return v;
    }

    /**
     * Smallest getValue among the first cardLength cards. It returns 100 when empty, above every
     * card value.
     */
    public static byte minValue(byte[] holdCards, int cardLength){
        byte v = 100;
        int i;
        for (i = 0; i < cardLength; i++)
            if (getValue(holdCards[i]) < v)
                v = getValue(holdCards[i]);
        return v;
    }

    /**
     * For types 3, 4, 8 and 9, returns a new array holding only triple cards; other types return
     * cards unchanged. There are n triples, where n is cards.length / 4 for single kickers and / 5
     * for pair kickers. The triples are the first n groups of three in array order, and a quad
     * contributes its first three cards.
     */
    public static byte[] stripKickers(byte[] cards, int type){
        if (type == 3 ||
                type == 4 ||
                type == 8 ||
                type == 9){

            // Example: an 8-card type 8 play keeps 2 triples, 6 cards.
            int size = (type == 8 || type == 3) ? cards.length / 4 : cards.length / 5;
            byte[] newcards = new byte[size * 3];
            List<Byte> adjust = collectRankCopies(cards, cards.length, 3);
            for (int i = 0; i < size * 3; i++)
                newcards[i] = adjust.get(i);
            cards = newcards;
        }
        return cards;
    }

    /**
     * For types 3, 4, 8 and 9, returns a new array with the triple body first and the kickers
     * after, each part sorted highest first. Other types, or a grouping that misses some card,
     * return cards unchanged. Single-kicker types split a quad into three body cards and one
     * kicker; pair-kicker types put the whole quad among the kickers. Grouping uses cards.length
     * and expects sorted input. Example: type 8 cards 9999 888 3 become 999 888 9 3.
     */
    public static byte[] arrangeWithKickers(byte[] cards, int cardLength, int type){
        if (type == 3 ||
        type == 4 ||
        type == 8 ||
        type == 9)
        {
            byte[] newcards;
            RankGroups groups = groupCards(cards, cards.length);

            List<Byte> first = new ArrayList<Byte>(), second = new ArrayList<Byte>();
            int i ;
            for (i = 0; i < groups.singles.count; i++)
                second.add(groups.singles.cards[i]);

            for (i = 0; i < groups.pairs.count; i++)
            {
                second.add(groups.pairs.cards[i * 2]);
                second.add(groups.pairs.cards[i * 2 + 1]);
            }

            for (i = 0; i < groups.triples.count; i++)
            {
                first.add(groups.triples.cards[i * 3]);
                first.add(groups.triples.cards[i * 3 + 1]);
                first.add(groups.triples.cards[i * 3 + 2]);
            }

            for (i = 0; i < groups.quads.count; i++)
            {
                if (type != 3 && type != 8)
                {
                    second.add(groups.quads.cards[i * 4]);
                    second.add(groups.quads.cards[i * 4 + 1]);
                    second.add(groups.quads.cards[i * 4 + 2]);
                    second.add(groups.quads.cards[i * 4 + 3]);
                }
                else
                {
                    first.add(groups.quads.cards[i * 4]);
                    first.add(groups.quads.cards[i * 4 + 1]);
                    first.add(groups.quads.cards[i * 4 + 2]);
                    second.add(groups.quads.cards[i * 4 + 3]);
                }
            }

            // groupCards drops runs longer than four, so a size mismatch means some card was not
            // placed, and the input is returned as is.
            if ((first.size() + second.size()) != cards.length) return cards;

            byte[] firstCards = new byte[first.size()];
            for (i = 0; i < first.size(); i++)
                firstCards[i] = first.get(i);

            newcards = new byte[second.size()];
            for (i = 0; i < second.size(); i++)
                newcards[i] = second.get(i);

            // The parts are sorted separately so the body stays ahead of the kickers even when a
            // kicker outranks it.
            sortByValue(firstCards, firstCards.length);
            sortByValue(newcards, newcards.length);

            byte[] tempcards = new byte[firstCards.length + newcards.length];
            System.arraycopy(firstCards, 0, tempcards, 0, firstCards.length);
            System.arraycopy(newcards, 0, tempcards, firstCards.length, newcards.length);

            if (tempcards.length == cards.length)
                cards = tempcards;
        }
        return cards;
    }
    /**
     * Splits a sorted play into runs of equal value and files each run by length into singles,
     * pairs, triples or quads in the order met, so groups keep the highest-first order. A run
     * longer than four is dropped. Each buffer stores its groups back to back, group k of size s
     * at cards[k*s .. k*s+s-1], with count the number of groups. Example: 7 7 7 5 5 3 gives one
     * triple, one pair and one single.
     */
    public static RankGroups groupCards(byte[] cards, int cardLength) {
        CardBuffer quads = new CardBuffer(), triples = new CardBuffer(), pairs = new CardBuffer(), singles = new CardBuffer();

        int i, j, count;
        byte value;
        for (i = 0; i < cardLength; i += count)
        {
            count = 1;
            value = getValue(cards[i]);
            for (j = i + 1; j < cardLength; j++)
            {
                if (getValue(cards[j]) != value)
                    break;
                count++;
            }

            switch (count)
            {
                case 1:
                    appendGroup(singles, cards, i, 1);
                    break;
                case 2:
                    appendGroup(pairs, cards, i, 2);
                    break;
                case 3:
                    appendGroup(triples, cards, i, 3);
                    break;
                case 4:
                    appendGroup(quads, cards, i, 4);
                    break;
            }
        }

        return new RankGroups(quads, triples, pairs, singles);
    }

    /**
     * Groups like groupCards, except that each run of four is split by pattern into pairs, singles
     * or a triple, so quads stays empty. In THREE_ONE the run's first card becomes the single and
     * the next three the triple. singlesTaken and tripleTaken make ONE_THREE_ONE and THREE_ONE_ONE
     * treat the first quad met, the highest in sorted input, differently from the later ones.
     */
    private static RankGroups groupCardsForKicker(byte[] cards, int cardLength, SplitPattern pattern) {
        CardBuffer quads = new CardBuffer(), triples = new CardBuffer(), pairs = new CardBuffer(), singles = new CardBuffer();

        int i, j, count;
        byte value;
        boolean singlesTaken = false;
        boolean tripleTaken = false;
        for (i=0;i<cardLength;i+=count){
            count=1;
            value=getValue(cards[i]);
            for (j=i+1;j<cardLength;j++){
                if (getValue(cards[j])!=value) break;
                count++;
            }
            switch (count) {
                case 1:{
                    appendGroup(singles, cards, i, 1);
                    break;
                }
                case 2:{
                    appendGroup(pairs, cards, i, 2);
                    break;
                }
                case 3:{
                    appendGroup(triples, cards, i, 3);
                    break;
                }
                case 4:{
                    switch (pattern){
                        case TWO_TWO:{
                            appendGroup(pairs,cards,i,2);
                            appendGroup(pairs,cards,i+2,2);
                            break;
                        }
                    case ONE_ONE_ONE_ONE:{
                        appendGroup(singles,cards,i,1);
                        appendGroup(singles,cards,i+1,1);
                        appendGroup(singles,cards,i+2,1);
                        appendGroup(singles,cards,i+3,1);
                        break;
                    }
                        case THREE_ONE:{
                            appendGroup(singles,cards,i,1);
                            appendGroup(triples,cards,i+1,3);
                            break;
                        }
                        case ONE_THREE_ONE:{
                            if (!singlesTaken){
                                appendGroup(singles,cards,i,1);
                                appendGroup(singles,cards,i+1,1);
                                appendGroup(singles,cards,i+2,1);
                                appendGroup(singles,cards,i+3,1);
                                singlesTaken=true;
                            }else{
                                appendGroup(singles,cards,i,1);
                                appendGroup(triples,cards,i+1,3);
                            }
                            break;
                        }
                        case THREE_ONE_ONE:{
                            if (!tripleTaken){
                                appendGroup(singles,cards,i,1);
                                appendGroup(triples,cards,i+1,3);
                                tripleTaken=true;
                            }else{
                                appendGroup(singles,cards,i,1);
                                appendGroup(singles,cards,i+1,1);
                                appendGroup(singles,cards,i+2,1);
                                appendGroup(singles,cards,i+3,1);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }

        return new RankGroups(quads, triples, pairs, singles);
    }
    /**
     * Copies groupLength cards from cards[start] into buf after its existing groups and increments
     * count. The offset count * groupLength is right only because each buffer receives groups of a
     * single size. Example: a pairs buffer with count 1 gets the next pair at cards[2] and
     * cards[3].
     */
    private static void appendGroup(CardBuffer buf,byte[] cards,int start,int groupLength){
        int i = buf.count * groupLength;
        int j = start;
        while (j<start+groupLength){
            buf.cards[i]=cards[j];
            j++;
            i++;
        }
        buf.count++;
    }

    /**
     * Lists plays from a sorted hand that can beat focus, a sorted play of type focusType, as 14
     * ChunkBuffers indexed by type code. Cards are first tallied by value into valueCount and
     * valueList, which hold each value's copies in hand order. A rocket and bombs are offered
     * against anything but a rocket, with bombs restricted to quads above a focus bomb. Same-type
     * answers come from the helpers; types 12 and 13 have none. Returns all-empty buckets if any
     * value appears more than four times.
     */
    public static ChunkBuffer[] suggestCards(byte[] hand, int handLength, byte[] focus, int focusType) {
        ChunkBuffer[] chunks = new ChunkBuffer[14];
        for (int i = 0; i < chunks.length; i++)
            chunks[i] = new ChunkBuffer();

        int i;
        byte value;
        // Indexed directly by getValue, whose results run from 3 to 17, hence size 18.
        byte[] valueCount = new byte[18];
        byte[][] valueList = new byte[18][4];

        for (i = 0; i < handLength; i++)
        {
            value = getValue(hand[i]);
            valueCount[value]++;
            // valueList keeps at most four cards per value. A fifth copy stops the whole
            // suggestion before anything is appended.
            if (valueCount[value] <= 4)
                valueList[value][valueCount[value] - 1] = hand[i];
            else
                return chunks;
        }


        if (focusType != 13)
        {
            // The rocket sits at hand[0..1] only when the hand is sorted highest first.
            if (handLength >= 2 && hand[0] == 0x4F && hand[1] == 0x4E)
                chunks[13].appendChunk(hand, 2);

            // With target 4, collectRankCopies returns every quad back to back in hand order.
            // Walking from the end visits them lowest value first, so smaller bombs are suggested
            // first.
            List<Byte> copies = collectRankCopies(hand, handLength, 4);
            for (i = copies.size() - 1; i >= 3; i -= 4)
            {
                byte[] newarray = new byte[] { copies.get(i - 3), copies.get(i - 2), copies.get(i - 1), copies.get(i) };

                // Against a bomb only strictly higher quads qualify; focus[0] carries the bomb's
                // value.
                if (focusType != 12 || getValue(newarray[0]) > getValue(focus[0]))
                    chunks[12].appendChunk(newarray, newarray.length);
            }
        }


        // A hand shorter than focus cannot hold a same-type answer, so it gets only the bombs and
        // rocket found above.
        if (handLength >= focus.length)
        {
            switch (focusType)
            {
                case 0:
                    suggestSingles(focus, chunks, valueCount, valueList);
                    break;
                case 1:
                    suggestPairs(focus, chunks, valueCount, valueList);
                    break;
                case 2:
                    suggestTriples(focus, chunks, valueCount, valueList);
                    break;
                case 3:
                    suggestPlanes(focus, chunks, valueCount, valueList, false);
                    break;
                case 4:
                    suggestPlanesWithPairs(focus, chunks, valueCount, valueList, false);
                    break;
                case 5:
                    suggestStraights(focus, chunks, valueCount, valueList);
                    break;
                case 6:
                    suggestPairStraights(focus, chunks, valueCount, valueList);
                    break;
                case 7:
                    suggestTripleStraights(focus, chunks, valueCount, valueList);
                    break;
                case 8:
                    suggestPlanes(focus, chunks, valueCount, valueList, true);
                    break;
                case 9:
                    suggestPlanesWithPairs(focus, chunks, valueCount, valueList, true);
                    break;
                case 10:
                    suggestQuadWithSingles(focus, chunks, valueCount, valueList);
                    break;
                case 11:
                    suggestQuadWithPairs(focus, chunks, valueCount, valueList);
                    break;
            }
        }
        return chunks;
    }
    /**
     * Maps a card to its comparison value. Ranks 3..13 keep their number, ranks 1 and 2 become 14
     * and 15, and the jokers become 16 and 17, so every DECK card gets a value from 3 to 17.
     * Example: 0x21 has rank 1 and becomes 14; 0x4F becomes 17.
     */
    public static byte getValue(byte b) {
        byte v = getSuitBits(b);
        byte c = getRankIndex(b);
        if (v == 0x40)
            c += 2;
        else
            c += (c > 2 ? 0 : 13);
        return c;
    }
    public static byte getRankIndex(byte b) {
        return (byte) (b & 0x0F);
    }
    public static byte getSuitBits(byte b) {
        return (byte) (b & 0xF0);
    }

    /**
     * Positive when a outranks b, and the result is the value gap. planeTop and the plane helpers
     * test for a gap of exactly 1 to mean consecutive values.
     */
    public static int compareValue(byte a,byte b){
        return getValue(a)-getValue(b);
    }

    /**
     * Offers one card of each value above focus[0]. Values held once come first, then those held
     * twice, three and four times, each pass in ascending value, so lone cards are suggested
     * before ones that would break a group. Example: against a 10, a hand with one K and two Q
     * offers K, then Q.
     */
    private static void suggestSingles(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList) {
        byte value = getValue(focus[0]);
        byte i, j;
        for (j = 1; j <= 4; j++)
            for (i = (byte)(value + 1); i < 18; i++)
                if (valueCount[i] == j)
                    chunks[0].appendChunk(valueList[i], 1);
    }

    /**
     * Ordered like suggestSingles but starting at two copies; a value held three or four times
     * gives its first two cards. The jokers never qualify, since values 16 and 17 each occur once.
     */
    private static void suggestPairs(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList) {
        byte value = getValue(focus[0]);
        byte i, j;
        for (j = 2; j <= 4; j++)
            for (i = (byte)(value + 1); i < 18; i++)
                if (valueCount[i] == j)
                    chunks[1].appendChunk(valueList[i], 2);
    }
    /**
     * Offers the first three cards of values held exactly three times, then of values held four
     * times, ascending within each pass.
     */
    private static void suggestTriples(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList) {
        byte value = getValue(focus[0]);
        byte i, j;
        for (j = 3; j <= 4; j++)
            for (i = (byte)(value + 1); i < 18; i++)
                if (valueCount[i] == j)
                    chunks[2].appendChunk(valueList[i], 3);
    }
    /**
     * True if some value in the inclusive range has exactly value copies. The straight and plane
     * helpers use it so that pass j offers a window only if one of its values has exactly j
     * copies. A window whose values all have fewer copies already passed the same test in an
     * earlier pass, so this prevents duplicates.
     */
    private static boolean containsValueIn(int starOffset, int endOffset, byte[] valueCount, byte value) {
        for (int i = starOffset; i <= endOffset; i++)
            if (valueCount[i] == value)
                return true;
        return false;
    }

    /**
     * Finds straights of focus.length values whose lowest value is above focus's lowest card, the
     * last one when sorted, and whose top stays below 15. Pass j allows values held 1..j times,
     * and first marks where the current unbroken run starts. Each window ending at i is built from
     * i downward with one card per value. Example: against 3-4-5-6-7, single cards 4 to 9 give
     * 8-7-6-5-4 and 9-8-7-6-5 in pass 1.
     */
    private static void suggestStraights(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList) {
        byte value = getValue(focus[focus.length - 1]);
        byte i, j;
        for (j = 1; j <= 4; j++)
        {
            byte first = (byte)(value + 1);
            for (i = first; i < 15; i++)
            {
                // A value missing or held more than j times breaks the run, which restarts at the
                // next value.
                if (valueCount[i] > j || valueCount[i] < 1)
                {
                    first = (byte)(i + 1);
                    continue;
                }
                // The window is the focus.length values ending at i. It must lie inside the
                // current run and contain a value with exactly j copies.
                if (i - first + 1 >= focus.length && containsValueIn(i - focus.length + 1, i, valueCount, j))
                {
                    byte[] array = new byte[focus.length];
                    int index = 0;
                    for (int m = i; m >= i - focus.length + 1; m--)
                        array[index++] = valueList[m][0];
                    chunks[5].appendChunk(array, array.length);
                }
            }
        }
    }
    /**
     * Works like suggestStraights with two cards per value. Windows span focus.length / 2 values,
     * each held two to j times, and use each value's first two cards.
     */
    private static void suggestPairStraights(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList) {
        byte value = getValue(focus[focus.length - 1]);
        byte i, j;
        for (j = 2; j <= 4; j++)
        {
            byte first = (byte)(value + 1);
            for (i = first; i < 15; i++)
            {
                if (valueCount[i] > j || valueCount[i] < 2)
                {
                    first = (byte)(i + 1);
                    continue;
                }
                // (i - first + 1) * 2 is the number of cards the run can supply, compared with the
                // focus length.
                if ((i - first + 1) * 2 >= focus.length && containsValueIn(i - focus.length / 2 + 1, i, valueCount, j))
                {
                    byte[] array = new byte[focus.length];
                    int index = 0;
                    for (int m = i; m >= i - focus.length / 2 + 1; m--)
                    {
                        array[index++] = valueList[m][0];
                        array[index++] = valueList[m][1];
                    }
                    chunks[6].appendChunk(array, array.length);
                }
            }
        }
    }
    /**
     * Works like suggestStraights with three cards per value. Windows span focus.length / 3 values
     * held three or four times and take each value's first three cards.
     */
    private static void suggestTripleStraights(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList) {
        byte value = getValue(focus[focus.length - 1]);
        byte i, j;
        for (j = 3; j <= 4; j++)
        {
            byte first = (byte)(value + 1);
            for (i = first; i < 15; i++)
            {
                if (valueCount[i] > j || valueCount[i] < 3)
                {
                    first = (byte)(i + 1);
                    continue;
                }
                if ((i - first + 1) * 3 >= focus.length && containsValueIn(i - focus.length / 3 + 1, i, valueCount, j))
                {
                    byte[] array = new byte[focus.length];
                    int index = 0;
                    for (int m = i; m >= i - focus.length / 3 + 1; m--)
                    {
                        array[index++] = valueList[m][0];
                        array[index++] = valueList[m][1];
                        array[index++] = valueList[m][2];
                    }
                    chunks[7].appendChunk(array, array.length);
                }
            }
        }
    }

    /**
     * Offers triple-plus-single plays, type 8 when isPlane is true and type 3 otherwise. The focus
     * body is the focus.length / 4 triples kept below, and its lowest value must be beaten. A
     * single triple may reach value 15 (cutoff 16), while a plane stops below 15. Each window
     * found as in suggestTripleStraights gets one kicker per triple. The result interleaves each
     * triple with its kicker, from the highest triple down.
     */
    private static void suggestPlanes(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList, boolean isPlane){
        List<Byte> copies = collectRankCopies(focus, focus.length, 3);
        // 带的牌成三张时，去掉不与飞机相连的那一组
        int from = (copies.size() > focus.length / 4 * 3 && compareValue(copies.get(0), copies.get(3)) != 1) ? 3 : 0;
        // If focus holds more triples than it needs and the first two are not consecutive, the
        // first one is the kicker triple and is skipped. Example: JJJ999888777 gives 12 copies,
        // more than 9, and J minus 9 = 2, so 999 888 777 is kept with lowest value 7.
        copies = copies.subList(from, from + focus.length / 4 * 3);
        int copyIndex = copies.size() - 1;
        byte value = getValue(copies.get(copyIndex));
        byte i, j;
        int cutoff = (copies.size() > 3) ? 15 : 16;
        for (j = 3; j <= 4; j++)
        {
            byte first = (byte)(value + 1);
            for (i = first; i < cutoff; i++)
            {
                if (valueCount[i] > j || valueCount[i] < 3)
                {
                    first = (byte)(i + 1);
                    continue;
                }
                if ((i - first + 1) * 3 >= copies.size() && containsValueIn(i - copies.size() / 3 + 1, i, valueCount, j))
                {
                    int k, m, n;
                    int singleCount = copies.size() / 3;
                    int singleIndex = 0;
                    byte[] singleArray = new byte[singleCount];
                    // Kickers come from values held once first, then twice, three and four times,
                    // each in ascending value from 3. A window value may give only its fourth
                    // card, so no plane triple is broken, while other values may give several
                    // cards, e.g. both cards of a pair.
                    for (k = 1; k <= 4; k++)
                    {
                        for (m = 3; m < 18; m++)
                        {
                            if (valueCount[m] == k)
                            {
                                // 飞机本身用到的点数只能取第四张
                                n = (m >= i - copies.size() / 3 + 1 && m <= i) ? 3 : 0;
                                for (; n < valueCount[m] && singleIndex != singleCount; n++)
                                    singleArray[singleIndex++] = valueList[m][n];
                            }
                            if (singleIndex == singleCount)
                                break;
                        }
                        if (singleIndex == singleCount)
                            break;
                    }
                    // Too few kickers ends this pass over i; the j = 4 pass still runs if this was
                    // the first pass.
                    if (singleIndex < singleCount)
                        break;
                    byte[] planeArray = new byte[focus.length];
                    int planeIndex = 0;
                    // The lowest kickers are paired with the highest triples, since triples are
                    // taken from i downward and kickers in the order they were chosen.
                    for (k = 0, m = i; m >= i - copies.size() / 3 + 1; m--)
                    {
                        planeArray[planeIndex++] = valueList[m][0];
                        planeArray[planeIndex++] = valueList[m][1];
                        planeArray[planeIndex++] = valueList[m][2];
                        planeArray[planeIndex++] = singleArray[k++];
                    }
                    chunks[(isPlane ? 8 : 3)].appendChunk(planeArray, focus.length);
                }
            }
        }
    }
    /**
     * The suggestPlanes scheme for triple-plus-pair plays (type 9 when isPlane is true, 4
     * otherwise), with focus.length / 5 triples and one pair per triple. Pairs come from values
     * held two, then three, then four times. Within each count, values below the window come
     * first, then values above it, and window values are never used. A triple gives one pair and a
     * quad two, unless only one more is needed.
     */
    private static void suggestPlanesWithPairs(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList, boolean isPlane) {
        List<Byte> copies = collectRankCopies(focus, focus.length, 3);
        // 带的对子来自四张时，去掉不与飞机相连的那一组
        int from = (copies.size() > focus.length / 5 * 3 && compareValue(copies.get(0), copies.get(3)) != 1) ? 3 : 0;
        copies = copies.subList(from, from + focus.length / 5 * 3);
        int copyIndex = copies.size() - 1;
        byte value = getValue(copies.get(copyIndex));
        byte i, j;
        int cutoff = (copies.size() > 3) ? 15 : 16;
        for (j = 3; j <= 4; j++)
        {
            byte first = (byte)(value + 1);
            for (i = first; i < cutoff; i++)
            {
                if (valueCount[i] > j || valueCount[i] < 3)
                {
                    first = (byte)(i + 1);
                    continue;
                }
                if ((i - first + 1) * 3 >= copies.size() && containsValueIn(i - copies.size() / 3 + 1, i, valueCount, j))
                {
                    int k, x, l, m;
                    int pairCount = (copies.size() / 3) * 2;
                    int pairIndex = 0;
                    byte[] pairArray = new byte[pairCount];
                    for (x = 2; x <= 4; x++)
                    {
                        // Covers values below the window's lowest value, i - copies.size() / 3 +
                        // 1; the next loop covers values above i.
                        for (l = 3; l < i - copies.size() / 3 + 1 && pairIndex != pairCount; l++)
                        {
                            if (valueCount[l] == x)
                            {
                                pairArray[pairIndex++] = valueList[l][0];
                                pairArray[pairIndex++] = valueList[l][1];
                                if (pairIndex == pairCount)
                                    break;
                                if (x == 4)
                                {
                                    pairArray[pairIndex++] = valueList[l][2];
                                    pairArray[pairIndex++] = valueList[l][3];
                                }
                            }
                        }
                        for (l = i + 1; l < 18 && pairIndex != pairCount; l++)
                        {
                            if (valueCount[l] == x)
                            {
                                pairArray[pairIndex++] = valueList[l][0];
                                pairArray[pairIndex++] = valueList[l][1];
                                if (pairIndex == pairCount)
                                    break;
                                if (x == 4)
                                {
                                    pairArray[pairIndex++] = valueList[l][2];
                                    pairArray[pairIndex++] = valueList[l][3];
                                }
                            }
                        }
                        if (pairIndex == pairCount)
                            break;
                    }
                    // Not enough pairs ends this pass, as in suggestPlanes.
                    if (pairIndex < pairCount)
                        break;
                    byte[] planeArray = new byte[focus.length];
                    int planeIndex = 0;
                    for (k = 0, m = i; m >= i - copies.size() / 3 + 1; m--)
                    {
                        planeArray[planeIndex++] = valueList[m][0];
                        planeArray[planeIndex++] = valueList[m][1];
                        planeArray[planeIndex++] = valueList[m][2];
                        planeArray[planeIndex++] = pairArray[k++];
                        planeArray[planeIndex++] = pairArray[k++];
                    }
                    chunks[(isPlane ? 9 : 4)].appendChunk(planeArray, focus.length);
                }
            }
        }
    }
    /**
     * Offers a quad plus two kickers (type 10) for each value above focus's quad, up to 15, that
     * is held four times. Kickers are the first two cards found among other values held once, then
     * twice, three and four times, ascending, so both may come from one pair. If a quad cannot get
     * two kickers the method returns at once without trying higher quads.
     */
    private static void suggestQuadWithSingles(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList) {
        List<Byte> copies = collectRankCopies(focus, focus.length, 4);
        // A type 10 focus has one quad, so its last collected card carries the quad's value.
        byte first = (byte)(getValue(copies.get(copies.size() - 1)) + 1);
        byte i, j;
        for (i = first; i < 16; i++)
            if (valueCount[i] >= 4)
            {
                byte[] array = new byte[2];
                int index = 0;
                for (j = 1; j <= 4; j++)
                {
                    for (int k = 3; k < 18; k++)
                    {
                        if (valueCount[k] == j && k != i)
                        {
                            for (int m = 0; m < valueCount[k]; m++)
                            {
                                if (index == 2)
                                    break;
                                array[index++] = valueList[k][m];
                            }
                        }
                    }
                    if (index == 2)
                        break;
                }
                if (index < 2)
                    return;
                chunks[10].appendChunkPair(valueList[i], 4, array, 2);
            }
    }
    /**
     * The same scheme for a quad plus two pairs (type 11). The value to beat is copies.get(0), the
     * higher quad when focus holds two, matching beats' use of quads.cards[0]. Pairs come from
     * other values held two, three, then four times, ascending, and a quad may supply both pairs.
     * Failing to find two pairs returns at once.
     */
    private static void suggestQuadWithPairs(byte[] focus, ChunkBuffer[] chunks, byte[] valueCount, byte[][] valueList) {
        List<Byte> copies = collectRankCopies(focus, focus.length, 4);
        byte first = (byte)(getValue(copies.get(0)) + 1);
        byte i, j;
        for (i = first; i < 16; i++)
            if (valueCount[i] >= 4)
            {
                byte[] array = new byte[4];
                int index = 0;
                for (j = 2; j <= 4; j++)
                {
                    for (int k = 3; k < 18 && index != 4; k++)
                    {
                        if (valueCount[k] == j && k != i)
                        {
                            array[index++] = valueList[k][0];
                            array[index++] = valueList[k][1];
                            if (index == 4)
                                break;
                            if (j == 4)
                            {
                                array[index++] = valueList[k][2];
                                array[index++] = valueList[k][3];
                            }
                        }
                    }
                    if (index == 4)
                        break;
                }
                if (index < 4)
                    return;
                chunks[11].appendChunkPair(valueList[i], 4, array, 4);
            }
    }

    /**
     * Walks runs of equal value in sorted cards and appends the first targetCount cards of each
     * run that long; shorter runs are skipped. Counting stops at targetCount, so a four-card run
     * with target 3 gives three cards, and its fourth is then a run of one and skipped. Example: 9
     * 9 9 9 5 5 5 with target 3 gives 9 9 9 5 5 5.
     */
    private static List<Byte> collectRankCopies(byte[] cards, int cardLength, int targetCount) {
        List<Byte> copies = new ArrayList<Byte>();
        int i, count;
        byte value;
        for (i = 0; i < cardLength; i += count)
        {
            count = 1;
            value = getValue(cards[i]);
            for (int j = i + 1; j < cardLength && count != targetCount; j++, count++)
                if (value - getValue(cards[j]) != 0)
                    break;
            if (count < targetCount)
                continue;
            for (int k = 0; k < targetCount; k++)
                copies.add(cards[i + k]);
        }
        return copies;
    }

}
