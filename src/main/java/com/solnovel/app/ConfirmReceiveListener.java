/*
 * Handles the confirm view of that same dialog: it closes the dialog first, then asks the
 * activity, reached through the listener's adapter, to receive the order whose number it was
 * given.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;

class ConfirmReceiveListener implements View.OnClickListener {

	final OrderButtonListener listener;

	private final AlertDialog dialog;
	private final String orderId;

	ConfirmReceiveListener(final OrderButtonListener listener, final AlertDialog dialog, final String orderId) {
		this.listener = listener;
		this.dialog = dialog;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		listener.adapter.activity.receiveOrder(orderId);
	}
}
