/*
 * One action; handleBack performs each queued instance on a back press.
 */
package com.solrirel.game.doudizhu.activities.game;

public interface Performable {
    void perform();
}
