/*
 * Runs the table's delayed steps on the creating thread's Looper: one message settles the round
 * for the winning seat in arg1, the other closes bidding.
 */
package com.solrirel.game.doudizhu.engine;

import android.os.Handler;
import android.os.Message;

class TableHandler extends Handler {

	static final int MSG_HANDLE_SCORE = 100;
	static final int MSG_LAND_SCORE_OVER = 101;
	
	final DoudizhuTable table;

	TableHandler(DoudizhuTable t) {
		super();
		table = t;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HANDLE_SCORE:
			int winner = msg.arg1;
			table.setScore(winner, 0);
			break;
		case MSG_LAND_SCORE_OVER:
			table.onLandScoreOver();
			break;
		}
	}

}
