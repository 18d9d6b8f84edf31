/*
 * Builds a play suggestion from the cards the player has picked and marks the matching hand cards
 * as STAND_OUT. selectHintCards picks a path by phase. In the two leading phases it grows the pick
 * into a run of at least five ranks. When responding, it reads the type of lastCards through
 * CardRules.getType, tries the 16/17 pairing first, then calls the finder for that type. The
 * finders read the shared handCards, so setHandCards, setLastCards and setPhase must come before
 * selectHintCards.
 */
package com.solrirel.game.doudizhu.core;

import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.client.GameState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 找一组最合适的牌推荐
 */
public class HintFinder {
    /**
     * Cards in hand; the hint marks these same Card objects, matched by code.
     */
    private List handCards;
    /**
     * Cards of the play being answered; the straight checks take its last element as its lowest
     * card, the pair check its first.
     */
    private List lastCards;
    private GameState phase;
    /**
     * Set once a hint is marked and stays true until reset().
     */
    private boolean hintFound;

    /**
     * Only clears the flag; STAND_OUT marks already on hand cards are left as they are.
     */
    public void reset() {
        hintFound = false;
    }

    public void setHandCards(List handCards) {
        this.handCards = handCards;
    }

    public void setLastCards(List lastCards) {
        this.lastCards = lastCards;
    }

    public void setPhase(GameState phase) {
        this.phase = phase;
    }

    public boolean getHintFound() {
        return hintFound;
    }

    /**
     * 从手牌中按给定顺序寻找一组合适的牌，并将其标注为STAND_OUT状态
     *
     * @param list 按大小指定的手牌顺序
     */
    public void selectHintCards(List list) {
        List cardList = null;

        // Only these three phases produce a hint; any other phase leaves hand cards and hintFound
        // untouched.
        if (phase == GameState.NEED_SEND_OUT_CARDS || phase == GameState.DIZHU_NEED_SEND_FIRST_CARDS) {
            cardList = findLeadStraight(list);

        } else if (phase == GameState.NEED_RESPONSE_CARDS) {
            cardList = findResponse(list);
        }

        if (cardList != null) {
            hintFound = true;
            // Each hint card marks the first hand card with the same code and then stops, so one
            // hand card is marked per hint card.
            for (int i = 0; i < cardList.size(); i++) {
                Card c = (Card) cardList.get(i);
                for (int j = 0; j < handCards.size(); j++) {
                    if (((Card) handCards.get(j)).code == c.code) {
                        ((Card) handCards.get(j)).state = CardState.STAND_OUT;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Passes findStraight's result through unchanged.
     */
    private List findLeadStraight(List list) {
        List cardList = findStraight(list);
        if (cardList == null) {
            return null;
        } else {
            return cardList;
        }
    }

    /**
     * Treats element 0 of the pick as the highest card and the last element as the lowest; an
     * empty pick, a top rank over 14 or two neighbouring picks of equal rank give null.
     */
    private List findStraight(List list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        List returnList = null;
        //先找一个顺子出来
        Card card = (Card) list.get(list.size() - 1);
        Card bigCard = (Card) list.get(0);
        // With a top rank above 14 nothing is built and returnList stays null.
        if (bigCard.points <= 14) {
            Card tmpLast = (Card) list.get(0);
            // Only neighbouring cards are compared, so duplicates are caught only when the pick is
            // ordered by rank.
            for (int i = 1; i < list.size(); i++) {
                if (tmpLast.points == ((Card) list.get(i)).points) {
                    //有相同的牌，当作非顺子处理
                    return null;
                } else {
                    tmpLast = (Card) list.get(i);
                }
            }

            //没有相同牌，是顺子
            returnList = new ArrayList();
            returnList.add(card);
            // Fills every rank strictly between lowest and highest from the hand, and a missing
            // rank gives null. Example: picks 8 and 5 need a 6 and a 7 in hand, giving 5,6,7,8.
            int i = card.points + 1;
            // With a single pick, or equal top and bottom ranks, the list stays as that one card.
            if (bigCard.points > card.points) {
                while (i < bigCard.points) {
                    Card findCard = findCardByRank(i);
                    if (findCard == null) {
                        return null;
                    } else {
                        returnList.add(findCard);
                    }
                    i++;
                }
                returnList.add(bigCard);
            }
            // Example: run 5,6,7 with an 8 but no 9 in hand: takeAscending adds 8 and returns it,
            // then takeDescending needs one more and tries 4; if 4 is missing it returns null and
            // down stays at 5.
            if (returnList.size() < 5) {//从顺子两边往外扩展
                Card up = takeAscending(returnList, bigCard.points + 1, 14, 5);
                if (up == null) {
                    up = bigCard;
                }
                Card down =  takeDescending(returnList, card.points - 1, 3, 5);
                if (down == null) {
                    down = card;
                }
                // up and down are the current ends of the run; extendSingles can push it past five
                // cards.
                extendSingles(returnList, up, down);
                if (returnList.size() < 5) {//扩展后仍不足5张
                    return null;
                }
            }
        }

        return returnList;
    }

    /**
     * Appends ranks above max and below min, stepping outward one rank at a time while the hand
     * holds exactly one card of that rank. The first rank with none, or with two or more, stops
     * that side. Only ranks 3 to 14 are counted.
     */
    private void extendSingles(List returnList, Card max, Card min) {
        if (max == null && min == null) {
            return;
        }

        // Keyed by rank; when count is 1 the entry is that single card.
        HashMap map = new HashMap();
        int count[] = new int[15];

        for (int i = 0; i < handCards.size(); i++) {
            Card card = (Card) handCards.get(i);
            if (card.points >= 3 && card.points <= 14) {
                if (max != null && card.points > max.points) {
                    map.put(card.points, card);
                    count[card.points]++;
                } else if (min != null && card.points < min.points) {
                    map.put(card.points, card);
                    count[card.points]++;
                }
            }
        }

        if (max != null){
            for (int i = max.points + 1; i <= 14; i++) {
                if (count[i] == 1) {
                    returnList.add(map.get(i));
                } else {
                    break;
                }
            }
        }
        if (min != null){
            for (int i = min.points - 1; i >= 3; i--) {
                if (count[i] == 1) {
                    returnList.add(map.get(i));
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 在list的基础上往后取points
     * @param count list要达到的张数
     * @return 最后的那张牌，用于比较大小，
     *          若null表示没有最后的一张牌
     */
    private Card takeAscending(List list, int beginPoints, int endPoints, int count) {
        // count becomes the number of cards still needed; zero or less adds nothing and returns
        // null.
        count = count - list.size();
        Card last = null;
        while (count > 0 && beginPoints <= endPoints) {
            // The first missing rank ends the walk, so the added cards stay consecutive.
            Card c = findCardByRank(beginPoints);
            if (c == null) {
                break;
            }
            list.add(c);
            beginPoints++;
            count--;
            last = c;
        }
        return last;
    }

    /**
     * 在list的基础上往前取points
     * @param count list要达到的张数
     */
    private Card takeDescending(List list, int beginPoints, int endPoints, int count) {
        // Mirror of takeAscending, walking ranks down to endPoints.
        count = count - list.size();
        Card last = null;
        while (count > 0 && beginPoints >= endPoints) {
            Card c = findCardByRank(beginPoints);
            if (c == null) {
                break;
            }
            list.add(c);
            beginPoints--;
            count--;
            last = c;
        }
        return last;
    }

    /**
     * Returns the first hand card of that rank in hand order, or null.
     */
    private Card findCardByRank(int rank) {
        for (int i = 0; i < handCards.size(); i++) {
            if (((Card) handCards.get(i)).points == rank) {
                return (Card) handCards.get(i);
            }
        }

        return null;
    }

    private List findResponse(List list) {
        if (lastCards == null || lastCards.size() == 0) {
            return null;
        }
        byte[] lastCardCodes = new byte[lastCards.size()];
        for (int i = 0; i < lastCards.size(); i++) {
            lastCardCodes[i] = ((Card) lastCards.get(i)).code;
        }
        // getType works on the raw codes plus a length.
        int lastType = CardRules.getType(lastCardCodes, lastCardCodes.length);


        //首先找个炸弹
        if (lastType != 0) {
            List bombList = findJokerResponse(list);
            if (bombList != null) {
                return bombList;
            }
        }

        switch (lastType) {
            case 1:
                return findPairResponse(list);
            case 2:
            case 3:
            case 4:
                return findTripleResponse(list);
            case 5:
                return findStraightResponse(list);
            case 6:
                return findPairStraightResponse(list);
            case 7:
            case 8:
            case 9:
                return findPlaneResponse(list);
            default:
                return null;
        }
    }

    /**
     * Builds a run with the same card count as lastCards, starting from the pick's own span and
     * then filling from the hand.
     */
    private List findStraightResponse(List list) {
        if (list == null || list.size() == 0 || !isValidStraight(list)) {
            return null;
        }

        Card card = (Card) list.get(list.size() - 1);
        Card bigCard = (Card) list.get(0);
        Card lastCard = (Card) lastCards.get(lastCards.size() - 1);
        int count = lastCards.size();

        //构造顺子，算法与找一个顺子的换一种写法
        List returnList = new ArrayList();
        returnList.add(card);
        int i = card.points + 1;
        if (bigCard.points > card.points) {
            while (i < bigCard.points) {
                Card findCard = findCardByRank(i);
                if (findCard == null) {
                    return null;
                } else {
                    returnList.add(findCard);
                }
                i++;
            }
            returnList.add(bigCard);
        }

        // Extends upward first, then downward, each walk stopping once the size equals count.
        // Example: last play 3 to 7, pick 6, hand with 7 and 8 but no 9: the run is 6,7,8, then 5
        // and 4 are added, giving five cards.
        if (returnList.size() == count) {
            return returnList;
        } else {
            takeAscending(returnList, bigCard.points + 1, 14, count);//正向延伸大小
            if (returnList.size() == count) {
                return returnList;
            } else {
                // The lower bound of the last play's lowest rank plus one keeps the result's
                // lowest rank above it.
                takeDescending(returnList, card.points - 1, lastCard.points + 1, count);//反向延伸大小
                if (returnList.size() == count) {
                    return returnList;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Requires a top rank of at most 14, a lowest pick above the last play's lowest card, a span
     * no wider than the last play, and no neighbouring picks of equal rank.
     */
    private boolean isValidStraight(List list) {
        Card c1 = (Card) list.get(list.size() - 1);
        Card c2 = (Card) list.get(0);
        if (c2.points > 14) {
            return false;
        }
        Card lastSmall = (Card) lastCards.get(lastCards.size() - 1);
        if (c1.points <= lastSmall.points) {
            return false;
        }
        // Example: against five cards, picks 9 and 4 span 6 ranks, which is more than 5, so the
        // pick is rejected.
        if (c2.points - c1.points + 1 > lastCards.size()) {
            return false;
        }
        Card tmpLast = (Card) list.get(0);
        for (int i = 1; i < list.size(); i++) {
            if (tmpLast.points == ((Card) list.get(i)).points) {
                //有相同的牌，当作非顺子处理
                return false;
            } else {
                tmpLast = (Card) list.get(i);
            }
        }

        return true;
    }

    /**
     * Needs exactly one picked card ranked above the first card of lastCards, plus another hand
     * card of that rank.
     */
    private List findPairResponse(List list) {
        List returnList = null;
        if (list == null || list.size() != 1) {
            return null;
        }
        Card card = (Card) list.get(0);
        Card lastCard = (Card) lastCards.get(0);
        if (card.points > lastCard.points) {
            returnList = new ArrayList();
            returnList.add(card);
            for (int i = 0; i < handCards.size(); i++) {
                Card c = (Card) handCards.get(i);
                // The code check keeps the picked card from counting as its own partner.
                if (c.points == card.points && c.code != card.code) {
                    returnList.add(c);
                    return returnList;
                }
            }
        }
        return null;
    }

    private List findPairStraightResponse(List list) {
        List returnList = null;

        return returnList;
    }

    private List findTripleResponse(List list) {
        List returnList = null;
        if (list == null || list.size() != 1) {
            return null;
        }
        Card card = (Card) list.get(0);

        Card lastCard = (Card) lastCards.get(0);
        int lastCount = 1;
        // Finds the first run of three equal neighbouring ranks; lastCard ends on that rank.
        // Example: 9,9,9,4 stops at the third 9 with lastCard of rank 9.
        for (int i = 1; i < lastCards.size(); i++) {
            if (lastCard.points == ((Card) lastCards.get(i)).points) {
                lastCount++;
                if (lastCount == 3) {
                    break;
                }
            } else {
                lastCard = (Card) lastCards.get(i);
                lastCount = 1;
            }
        }
        if (lastCount != 3) {
            return null;
        }

        if (card.points > lastCard.points) {
            returnList = new ArrayList();
            returnList.add(card);
            int count = 1;
            // Needs two more hand cards of the picked rank and returns only these three cards.
            for (int i = 0; i < handCards.size(); i++) {
                Card c = (Card) handCards.get(i);
                if (c.points == card.points && c.code != card.code) {
                    returnList.add(c);
                    count++;
                    if (count == 3) {
                        return returnList;
                    }
                }
            }
        }
        return null;
    }

    private List findPlaneResponse(List list) {
        List returnList = null;


        return returnList;
    }

    /**
     * Pairs a single picked card of rank 16 with the hand's card of rank 17, or the reverse; any
     * other pick, or a missing partner, gives null.
     */
    private List findJokerResponse(List list) {
        if (list == null || list.size() != 1) {
            return null;
        }
        List returnList;

        Card card = (Card) list.get(0);

        returnList = new ArrayList();
        returnList.add(card);

        int points;
        if (card.points == 16) {
            points = 17;
        } else if (card.points == 17) {
            points = 16;
        } else {
            return null;
        }

        for (int i = 0; i < handCards.size(); i++) {
            Card c = (Card) handCards.get(i);
            if (c.points == points) {
                returnList.add(c);
                return returnList;
            }
        }

        return null;
    }
}
