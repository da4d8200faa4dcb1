/*
 * Dismisses the receive-confirmation dialog built by OrderButtonListener when its cancel view is
 * tapped; nothing else happens, and a dialog no longer showing is left alone.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

	final OrderButtonListener listener;

	private final AlertDialog dialog;

	CancelDialogListener(final OrderButtonListener listener, final AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
