/*
 * Writes a debug log line of the first cardCount card values, each followed by a comma; it does
 * nothing unless debugging is on, cards is non-null and cardCount fits the array.
 */
package com.solrirel.game.doudizhu.client;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.buffer.CardRules;

public class CardLogger {
    public static void logCards(int id, byte[] cards, int cardCount) {
        if (Debug.debugEnabled && cards != null && cardCount <= cards.length) {
            int i;
            StringBuilder sb = new StringBuilder();
            for (i = 0; i < cardCount; i++) {
                sb.append(CardRules.getValue(cards[i]));
                sb.append(',');
            }
            Log.d("JuneGame", "AndroidClient. id:" + id + " Cards :" + sb.toString());
        }
    }
}
