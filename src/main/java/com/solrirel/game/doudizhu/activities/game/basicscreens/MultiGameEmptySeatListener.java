/*
 * Click handler for the add-player button on a table: it asks the shared GameScreenManager to show
 * the wifi join screen for that table's serverInfo, which is read at click time.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class MultiGameEmptySeatListener implements View.OnClickListener {
    final MultiGameTableView tableView;

    MultiGameEmptySeatListener(MultiGameTableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onClick(View view) {
        GameScreenManager.getInstance().showWifiJoinGame(tableView.serverInfo);
    }
}
