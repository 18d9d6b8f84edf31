/*
 * Holds the shared state that its helper listeners and Runnables read and write through their
 * outer reference: current screen, pending flags, server host and screen controller. Network
 * callbacks reach it through the three listener objects it hands out. UI work is posted to a
 * Handler made in the constructor, so that work runs on the constructing thread.
 * setScreenController must be called before any path that touches screenController.
 */
package com.solrirel.game.doudizhu.broadcast;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.ProportionUtil;
import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.common.ResultPanel;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.GameScreen;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.game.StartActivity;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.client.GameEventListener;
import com.solrirel.game.doudizhu.client.MessageListener;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.message.BidInfo;

/**
 * Coordinates the WiFi multiplayer screens, room listeners and alert dialogs.
 */
public class MultiGameLogic implements Refreshable {

	Context appContext;

	GameScreen currentScreen;

	Handler handler;

	String serverHost;

	GameController connection;

	/**
	 * Set by ResumeCheckTask when a refresh arrives while WIFI_MULTI_GAME is not current;
	 * GameScreenListener checks it.
	 */
	boolean startPending;

	boolean pendingNotice;

	boolean pendingAlert;

	/**
	 * Join result deferred by PlayerUpdateTask; a newer one overwrites it, so only the latest is
	 * kept.
	 */
	BidInfo pendingState;
	
	CoordinateApi screenController;

	StatusListener statusListener;

	
	com.solrirel.game.doudizhu.activities.game.GameController musicPlayer = com.solrirel.game.doudizhu.activities.game.GameController
			.getInstance();

	GameScreenManager gameManager = GameScreenManager.getInstance();

	
	ResultPanel roomView = new ResultPanel();

	private PlayerInfoListener playerInfoListener = new PlayerInfoListener(this);

	private ServerListenerAdapter seatCallback = new ServerListenerAdapter(this);

	private PlayerUpdateListener roomListener = new PlayerUpdateListener(
			this);

	public MultiGameLogic(Context context,GameController connection) {
		this.appContext = context;
		this.connection = connection;
		// Handler() binds to the calling thread's Looper, so the constructor must run on a thread
		// that has one.
		this.handler = new Handler();

		UserImageManager.init(context);
		gameManager.addListener(new GameScreenListener(this));
	}

	
	/**
	 * States 4 and 3 also drop the server recorded by the last onConnecting from the controller.
	 * State 2 only warns, and any other state does nothing.
	 */
	void handleState(BidInfo record) {
		if (record.state == 4) {
			showErrorLater(R.string.message_box_join_game_error_network);
			if (serverHost != null)
				screenController.removeServer(serverHost);
		} else if (record.state == 3) {
			showErrorLater(R.string.message_box_join_game_error_version);
			if (serverHost != null)
				screenController.removeServer(serverHost);
		} else if (record.state == 2) {
			showErrorLater(R.string.message_box_join_game_error_too_many_user);
		}
	}

	public GameEventListener getPlayerInfoListener() {
		return playerInfoListener;
	}

	
	public void setScreenController(CoordinateApi api) {
		screenController = api;
		// With statusListener null, PlayerInfoListener callbacks skip their status reports until
		// one is set.
		statusListener = null;
		screenController.setServerListener(this);
	}

	public SeatListener getSeatListener() {
		return seatCallback;
	}

	public MessageListener getRoomListener() {
		return roomListener;
	}

	@Override
	public void refresh() {
		handler.post(new ResumeCheckTask(this));
	}
	
	void showErrorAndReturn(int errorRes) {

		ProportionUtil.noOp();

		musicPlayer.playCancel();

		gameManager.showWifiMultiFromChoose();

		// The current activity must be a StartActivity, or the cast throws.
		showMessageDialog((StartActivity) GameContext.getInstance().getCurrentActivity(),
				errorRes);
	}

	final void showErrorLater(int errorRes) {

		// Posting defers the dialog until the handler's thread reaches this task, even when called
		// from that thread.
		handler.post(new ShowMessageTask(this, errorRes));
	}

	final void showMessageDialog(StartActivity screen,int errorRes) {

		final Dialog dialog = new GameDialog(screen,
				R.style.ThemeDialogCustom, false);
		// Android requires requestWindowFeature to come before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_box_show_error);
		TextView txt = (TextView) dialog.findViewById(R.id.wifi_dialog_alert_text);
		txt.setText(errorRes);

		View view = dialog.findViewById(R.id.dialog_alert_relative);
		
		view.setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.show();
	}
}
