/*
 * Runnable holding one table update (address key, GameResult and player array), so sendPlayers can
 * post it and MultiGameScreen.updateTable applies it later on the UI thread, in the order the
 * posts were made.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import com.solrirel.game.doudizhu.broadcast.Player;
import com.solrirel.game.doudizhu.message.GameResult;

class MultiGameTableUpdateTask implements Runnable {
    final MultiGameScreen screen;
    private final String tableKey;
    private final GameResult result;
    private final Player[] players;

    MultiGameTableUpdateTask(MultiGameScreen screen, String tableKey, GameResult result, Player[] players) {
        this.screen = screen;
        this.tableKey = tableKey;
        this.result = result;
        this.players = players;
    }

    @Override
    public void run() {
        screen.updateTable(tableKey, result, players);
    }
}
