/*
 * Start-up screen that inflates its layout, initialises AppUtils, hands a network check to the
 * shared executor and registers itself with AppUtils. Version checking downloads a list and passes
 * the activity's handler to the download task. Opening the update page sets updatePending. When
 * the activity resumes afterwards, it moves on to the guide or the home screen, chosen by the
 * static showGuide flag. A missing connection is reported in a dialog, and dismissing that dialog
 * finishes the activity.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.solnovel.app.guilde.GuideActivity;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

public class FirstLauncherActivity extends Activity {

	boolean initDone = false;
	boolean updatePending = false;
	@SuppressLint("HandlerLeak")
	protected Handler handler = new FirstLauncherHandler(this);
	private RelativeLayout rootLayout;

	static boolean showGuide = false;

	protected void onResume() {
		super.onResume();
		// Only the resume that follows openUpdatePage navigates; clearing the flag stops later
		// resumes from starting the next screen again.
		if (updatePending == true) {
			if (showGuide) {
				startActivity(new Intent(getApplicationContext(),
						GuideActivity.class));
			} else {
				startActivity(new Intent(getApplicationContext(),
						HomeIndexActivity.class));
			}
			updatePending = false;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.firstlauncher_layout, null);
		setContentView(rootLayout);
		AppUtils.init(this);
		startBackgroundTask();
		AppUtils.addActivity(this);
	}

	/**
	 * Fills R.string.new_version_tip with the current version, the latest version and the update
	 * points, in that order, and passes the text to UpdateActivity as the "msg" extra.
	 */
	final void openUpdatePage(String latestVersion, String currentVersion,
			String updatePoints) {
		updatePending = true;
		String message = String.format(
				this.getResources().getString(R.string.new_version_tip),
				currentVersion, latestVersion, updatePoints);
		Intent toUpdate = new Intent(this.getApplicationContext(),
				UpdateActivity.class);
		toUpdate.putExtra("msg", message);
		startActivity(toUpdate);
	}

	/**
	 * Tells the user that there is no connection. Once the dialog is
	 * dismissed, this activity finishes.
	 */
	protected void showNoConnectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.no_connect_tip);
		builder.setTitle(R.string.no_connect_title);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		// When the dialog is dismissed, finish this activity
		alert.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				exitActivity();
			}
		});
		alert.show();
	}

	/**
	 * Finish this activity.
	 */
	protected void exitActivity() {
		finish();
	}

	private void startBackgroundTask() {
		// The check runs on the AppUtils executor, so start-up work is not done on the main
		// thread.
		NetworkCheckRunnable ncr = new NetworkCheckRunnable(this);
		AppUtils.getExecutor().execute(ncr);
	}

	/**
	 * Downloads the app version list; the result is delivered to the handler.
	 */
	final void checkAppVersion() {
		String url = "https://updates.example:2443/download/app/app_version.list";
		new HttpsDownloadTask(this, null, 3, handler).execute(url);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (null != rootLayout) {
			// Drops the background drawable so the destroyed view tree no longer holds it.
			rootLayout.setBackgroundDrawable(null);
		}
		Log.e("FirstLauncherActivity", "onDestroy()");
	}
}
