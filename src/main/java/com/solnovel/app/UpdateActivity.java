/*
 * Activity whose whole content is one alert dialog built in onCreate. It ends through the dialog's
 * dismiss listener rather than through any UI of its own.
 */
package com.solnovel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * The update prompt that FirstLauncherActivity.openUpdatePage opens with the formatted text in
 * extra "msg". Either button closes the dialog, and with it this activity.
 */
public class UpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.new_version_tittle)
				.setMessage(getIntent().getStringExtra("msg"))
				.setPositiveButton(R.string.ok, new StartDownloadClickListener(this))
				.setNegativeButton(R.string.cancel, new DismissDialogClickListener(this))
				.create();
		// Covers both buttons and any cancel, since each of them ends in a dismissal.
		dialog.setOnDismissListener(new FinishOnDismissListener(this));
		dialog.show();
	}
}
