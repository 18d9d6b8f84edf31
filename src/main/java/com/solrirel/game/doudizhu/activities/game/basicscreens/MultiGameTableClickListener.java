/*
 * Click handler on a whole table view that asks GameScreenManager to show the wifi join screen for
 * that table's serverInfo, read when the click happens.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

class MultiGameTableClickListener implements View.OnClickListener {
    final MultiGameTableView tableView;

    MultiGameTableClickListener(MultiGameTableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onClick(View view) {
        GameScreenManager.getInstance().showWifiJoinGame(tableView.serverInfo);
    }
}
