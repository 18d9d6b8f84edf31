/*
 * Accumulates scores, wins and losses for three seats across rounds and shows them in a result
 * dialog. recordScores increments pendingResults. The Show* tasks, posted through GameContext,
 * open the dialog with a title and then reset the totals, so each dialog covers only the results
 * recorded since the previous reset. The panel keeps one result dialog and one leave dialog
 * reference, and the dismiss listeners null them.
 */
package com.solrirel.game.doudizhu.activities.common;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.basicscreens.GameResultView;
import com.solrirel.game.doudizhu.activities.game.basicscreens.ItemInfo;
import com.solrirel.game.doudizhu.activities.settings.LeaveTableDialog;
import com.solrirel.game.doudizhu.client.SeatId;

public class ResultPanel {
	ItemInfo hostStats = new ItemInfo();
	ItemInfo player1Stats = new ItemInfo();
	ItemInfo player2Stats = new ItemInfo();

	/**
	 * Count of recordScores calls since the last reset; above zero means there are results the
	 * player has not seen.
	 */
	int pendingResults;
	GameDialog resultDialog;
	LeaveTableDialog leaveDialog;

	public void reset() {
		pendingResults = 0;
		hostStats.reset();
		player1Stats.reset();
		player2Stats.reset();
	}

	/**
	 * Returns true only when a task was posted; that task stops the game screens and shows the
	 * disconnected title.
	 */
	public boolean tryShowPending() {
		boolean hasPending = false;
		if (pendingResults > 0) {
			hasPending = true;
			GameContext.getInstance().post(new ShowResultTask(this));
		}
		return hasPending;
	}

	/**
	 * Seats other than HOST, PLAYER1 and PLAYER2 are ignored.
	 */
	public void setPlayerInfo(SeatId index, String label, Bitmap image) {
		if (index == SeatId.HOST) {
			hostStats.image = image;
			hostStats.label = label;
		} else if (index == SeatId.PLAYER1) {
			player1Stats.image = image;
			player1Stats.label = label;
		} else if (index == SeatId.PLAYER2) {
			player2Stats.image = image;
			player2Stats.label = label;
		}
	}

	public void scheduleResultDialog() {
		GameContext.getInstance().post(new ShowPendingResultTask(this));
	}

	/**
	 * Keeps one result dialog at a time by closing any open one before building a new one.
	 */
	final void showResultDialog(int titleRes) {
		if (resultDialog != null) {
			// 旧对话框的关闭回调稍后才运行，不能清掉新的对话框
			resultDialog.setOnDismissListener(null);
			resultDialog.dismiss();
		}
		resultDialog = new GameDialog(GameContext.getInstance().getContext(),
				R.style.ThemeDialogCustom);
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.setContentView(R.layout.game_result_exit_game);
		WindowManager.LayoutParams params = resultDialog.getWindow()
				.getAttributes();
		params.windowAnimations = R.style.GameResultDialogAnim;
		((TextView) resultDialog.findViewById(R.id.game_result_title))
				.setText(titleRes);
		((GameResultView) resultDialog.findViewById(R.id.game_result))
				.bindResults(hostStats, player1Stats, player2Stats);
		// Because the two-argument GameDialog constructor sets dismissOnTouch to true, any touch
		// reaching the dialog also closes it.
		resultDialog.setCanceledOnTouchOutside(true);
		resultDialog
				.setOnDismissListener(new ResultDialogDismissListener(this));
		resultDialog.show();
	}

	public void recordScores(long hostScore, long player1Score, long player2Score) {
		pendingResults++;
		hostStats.score += hostScore;
		// A score of zero or below counts as a loss, so a tie adds a loss. Example:
		// recordScores(3, -1, 0) gives the host a win, both players a loss, and scores change by
		// +3, -1 and 0.
		if (hostScore > 0) {
			hostStats.wins++;
		} else {
			hostStats.losses++;
		}
		if (player1Score > 0) {
			player1Stats.wins++;
		} else {
			player1Stats.losses++;
		}
		player1Stats.score += player1Score;
		if (player2Score > 0) {
			player2Stats.wins++;
		} else {
			player2Stats.losses++;
		}
		player2Stats.score += player2Score;
	}

	/**
	 * One listener instance, reused for every leave dialog.
	 */
	private DialogInterface.OnDismissListener dismissListener = new ResultDismissListener(
			this);

	public void showLeaveOrResult() {
		if (leaveDialog != null) {
			leaveDialog.dismiss();
			leaveDialog = null;
		}
		// With unseen results, the results are shown under the exit-game title instead of the
		// leave dialog.
		if (pendingResults > 0) {
			GameContext.getInstance().post(new ShowPendingScoreTask(this));
		} else {
			leaveDialog = new LeaveTableDialog(GameContext.getInstance().getContext(),
					dismissListener);
			leaveDialog.show();
		}
	}
}
