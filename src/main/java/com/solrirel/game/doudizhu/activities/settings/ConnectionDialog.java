/*
 * Shows a bubble menu anchored at a point, with a Wi-Fi join option and a hotspot option. showAt
 * stores the size and anchor and posts this Runnable to GameContext, where run() builds the
 * dialog. The click listeners call back into onConnectClicked, onHotspotClicked and
 * openWifiSettings through package-private members. The dialog field is shared with those
 * listeners and with DialogDismissListener, which clears it on dismissal. When Wi-Fi is off, a
 * prompt offers the system Wi-Fi settings, and if that screen cannot be opened an error dialog
 * appears.
 */
package com.solrirel.game.doudizhu.activities.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.uiframework.ScreenInfo;

public class ConnectionDialog implements Runnable {
	Dialog dialog;
	/**
	 * width sizes the bg view and the anchor places the bubble; all three are read only when run()
	 * executes.
	 */
	private int width, anchorX, anchorY;
	private Context context;
	private GameScreenManager screenManager = GameScreenManager.getInstance();
	GameController controller = GameController.getInstance();

	public ConnectionDialog(Context context) {
		this.context = context;
	}

	public void showAt(int width, int anchorX, int anchorY) {
		this.width = width;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		GameContext.getInstance().post(this);
	}

	@Override
	public void run() {
		// Closes a menu left over from an earlier showAt, so each object has at most one open at a
		// time.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new GameDialog(context, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setOnDismissListener(new DialogDismissListener(this));
		// The dialog content is sized to the full screen as ScreenInfo reports it.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenInfo.getInstance().getWidth(),
				ScreenInfo.getInstance().getHeight());
		View view = View.inflate(context, R.layout.avatarsettings, null);
		view.findViewById(R.id.bg).getLayoutParams().width = width;
		View bubblebg = view.findViewById(R.id.bubblebg);

		// Centre the bubble horizontally on the anchor point.
		bubblebg.measure(0, 0);
		((FrameLayout.LayoutParams) bubblebg.getLayoutParams()).topMargin = anchorY;
		((FrameLayout.LayoutParams) bubblebg.getLayoutParams()).leftMargin = anchorX
				- bubblebg.getMeasuredWidth() / 2;

		View connect = view.findViewById(R.id.connect);
		View connectbg = view.findViewById(R.id.connectbg);
		// The button and its background view both lead to onConnectClicked, so a tap on either
		// counts.
		connect.setOnClickListener(new ConnectionWifiListener(this));
		connectbg.setOnClickListener(new ConnectionWifiAltListener(this));

		View exit = view.findViewById(R.id.exit);
		View exitbg = view.findViewById(R.id.exitbg);
		// The exit views lead to the hotspot path, not to leaving the game.
		exit.setOnClickListener(new ConnectionHotspotListener(this));
		exitbg.setOnClickListener(new ConnectionHotspotAltListener(this));

		dialog.setContentView(view, params);
		dialog.show();
	}

	final void onConnectClicked() {
		// With Wi-Fi not connected the user is asked to turn it on; when it is connected the Wi-Fi
		// multiplayer screen opens directly.
		if (!isWifiConnected()) {
			showWifiPrompt();
			controller.playOk();
		} else {
			screenManager.showWifiMulti();
			controller.playCancel();
		}
	}

	private void showWifiPrompt() {
		Dialog dialog = new GameDialog(context, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.startwifi);
		dialog.findViewById(R.id.cancelbg).setOnClickListener(
				new WifiPromptCancelListener(this, dialog));
		dialog.findViewById(R.id.wifiok).setOnClickListener(
				new WifiPromptOkListener(this, dialog));
		dialog.show();
	}

	private boolean isWifiConnected() {
		ConnectivityManager netManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = netManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A device without Wi-Fi gets null from getNetworkInfo, and that counts as not connected.
		return wifi != null ? wifi.isConnected() : false;
	}

	final void openWifiSettings() {
		Intent launcher = new Intent(Settings.ACTION_WIFI_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
		launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(launcher);
		} catch (Exception e) {
			Dialog dialog = new GameDialog(context, R.style.dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.wifierror);
			((TextView) dialog.findViewById(R.id.content)).setText(R.string.open_wifi_failed);
			dialog.findViewById(R.id.ok).setOnClickListener(
					new WifiSettingsFailListener(this, dialog));
			dialog.show();
		}
	}

	final void onHotspotClicked() {
		screenManager.showApMulti();
		controller.playCancel();
	}
}
