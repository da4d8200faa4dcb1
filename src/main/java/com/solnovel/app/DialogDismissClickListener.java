/*
 * Dismisses the given dialog on click. The isShowing check means a second click on a closed dialog
 * does nothing.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private final AlertDialog dialog;

	DialogDismissClickListener(ProductDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final ProductDetailActivity activity;
}
