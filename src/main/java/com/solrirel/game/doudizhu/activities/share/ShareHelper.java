/*
 * Lets the player share the game's own installed package file. A click plays the ok sound and
 * opens a GameDialog with two buttons whose listeners call back into shareApkDirect or
 * shareApkViaChooser. Both methods find the package's source path, wrap it as a file Uri in an
 * ACTION_SEND intent and start it. They show a short failure toast when the path is not found or
 * starting fails.
 */
package com.solrirel.game.doudizhu.activities.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.game.GameController;

import java.io.File;
import java.util.List;

/**
 * 分享工具
 */
public class ShareHelper implements View.OnClickListener {

	private Context context;

	public ShareHelper(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		GameController.getInstance().playOk();
		showShareDialog();
	}

	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		// Touches not consumed by the buttons reach GameDialog's handler and close the dialog.
		Dialog dialog = new GameDialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_box_share_app);
		dialog.findViewById(R.id.share_chooser_direct).setOnClickListener(
				new ShareDirectListener(this, dialog));
		dialog.findViewById(R.id.share_chooser_choose).setOnClickListener(
				new ShareChooserListener(this, dialog));
		dialog.show();
	}

	/**
	 * 分享到设备
	 */
	final void shareApkDirect() {
		String filePath = findApkPath();
		if (filePath == null) {
			Toast.makeText(context, "文件分享失败", Toast.LENGTH_SHORT).show();
		} else {
			// First targets the Bluetooth share activity by explicit class name. If starting it
			// throws, for example because that activity is absent, it falls back to the system
			// chooser with the same stream.
			try {
				Uri uri = Uri.fromFile(new File(filePath));
				Intent shareInt = new Intent(Intent.ACTION_SEND);
				// The wildcard type lets any handler accept the attachment.
				shareInt.setType("*/*");
				shareInt.setClassName("com.android.bluetooth",
						"com.android.bluetooth.opp.BluetoothOppLauncherActivity");
				shareInt.putExtra(Intent.EXTRA_STREAM, uri);
				context.startActivity(shareInt);
			} catch (Exception e) {
				try {
					Uri uri = Uri.fromFile(new File(filePath));
					Intent shareInt = new Intent(Intent.ACTION_SEND);
					shareInt.setType("*/*");
					shareInt.putExtra(Intent.EXTRA_STREAM, uri);
					Intent chooser = Intent.createChooser(shareInt, "Share");
					context.startActivity(chooser);
				} catch (Exception ex) {
					// Reached only when both the direct and the chooser attempts throw.
					Toast.makeText(context, "文件分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 分享到选择器
	 */
	final void shareApkViaChooser() {
		String filePath = findApkPath();
		if (filePath == null) {
			Toast.makeText(context, "文件分享失败", Toast.LENGTH_SHORT).show();
		} else {
			try {
				Uri uri = Uri.fromFile(new File(filePath));
				Intent shareInt = new Intent(Intent.ACTION_SEND);
				shareInt.setType("*/*");
				shareInt.putExtra(Intent.EXTRA_STREAM, uri);
				Intent chooser = Intent.createChooser(shareInt, "Share");
				context.startActivity(chooser);
			} catch (Exception e) {
				Toast.makeText(context, "文件分享失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Scans every installed application for the game's own package name, compared ignoring case,
	 * and returns its sourceDir. Returns null when nothing matches, which both share methods turn
	 * into the failure toast.
	 */
	private String findApkPath() {
		PackageManager packageManager = context.getPackageManager();
		List<ApplicationInfo> applications = packageManager
				.getInstalledApplications(0);
		String apkPath = null;
		for (ApplicationInfo info : applications) {
			if (info.packageName != null
					&& info.packageName.equalsIgnoreCase("com.solrirel.game.doudizhu")) {
				apkPath = info.sourceDir;
				break;
			}
		}
		return apkPath;
	}
}
