/*
 * Tracks the score multiple for a game. It starts at 15 on first use and is multiplied by a factor
 * for each scoring event. The latest factor is kept until takeLastFactor hands it out once. The
 * constructor passes the package name to a native check through UtilImpl and quits the game
 * through GameContext when the result differs from the expected value; any exception there is
 * ignored.
 */
package com.solrirel.game.doudizhu.core;

import android.app.Activity;

import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.UtilImpl;

public class ScoreCounter implements ScoreMultiple{

    /**
     * Zero means not started; initBaseScore and applyEvent both turn it into the base of 15.
     */
    private int multiple;
    private boolean pending;
    private int lastMultiple;

    public ScoreCounter() {
        try {
            GameContext gameContext = GameContext.getInstance();
            if (gameContext != null) {
                Activity context = gameContext.getActivity();
                UtilImpl u = new UtilImpl();
                String package_name = context.getPackageName();
                int res = u.nativeCheck1(package_name);
                if (res != 1980) {
                    GameContext.getInstance().quit();
                }
            }
        } catch (Exception e) {
            //nothing
        }
    }

    /**
     * lastMultiple is left as it is; clearing pending is enough to stop takeLastFactor from
     * returning it.
     */
    public void reset() {
        multiple = 0;
        pending = false;
    }

    public void initBaseScore() {
        if (multiple == 0) {
            multiple = 15;
        }
    }

    public void onCardEvent(int event) {
        // Two event codes both apply the bomb factor; every other code leaves the score unchanged.
        switch (event) {
            case 12:
                applyEvent(ScoreEvent.CARD_BOMB);
                break;
            case 13:
                applyEvent(ScoreEvent.CARD_BOMB);
                break;
            default:
                break;
        }
    }

    public void onShowCards(int cardsNum) {
        // Counts other than 5, 3 or 2 leave the score unchanged.
        if (cardsNum == 5) {
            applyEvent(ScoreEvent.SHOW_CARD_5);
        } else if (cardsNum == 3){
            applyEvent(ScoreEvent.SHOW_CARD_3);
        } else if (cardsNum == 2){
            applyEvent(ScoreEvent.SHOW_CARD_2);
        }
    }

    /**
     * @param event event that will affect the score
     */
    public void applyEvent(ScoreEvent event) {
        if (multiple == 0)
            multiple = 15;
        // An event without a case keeps factor 1, which still marks a factor as pending.
        int factor = 1;
        switch (event) {
            case LAND_LORD:
                factor = 2;
                break;
            case CARD_BOMB:
                factor = 2;
                break;
            case SPRING:
                factor = 2;
                break;
            case SHOW_CARD_5:
                factor = 5;
                break;
            case SHOW_CARD_3:
                factor = 3;
                break;
            case SHOW_CARD_2:
                factor = 2;
                break;
            default:
                break;
        }
        lastMultiple = factor;
        // Example: a fresh counter given LAND_LORD and then CARD_BOMB goes 15, then 30, then 60.
        multiple *= lastMultiple;
        pending = true;
    }

    @Override
    public int getMultiple() {
        return multiple;
    }

    @Override
    public int takeLastFactor() {
        // Returns the last factor once and 0 afterwards; for example, after SHOW_CARD_3 it gives 3
        // and then 0.
        int currentMultiple = 0;
        if (pending) {
            pending = false;
            currentMultiple = lastMultiple;
        }
        return currentMultiple;
    }
}
