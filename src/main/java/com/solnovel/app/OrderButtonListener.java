/*
 * Turns a tap on one order action button into the matching step: most types open a page for the
 * order's parent id through the activity, while type 2 shows a confirmation dialog whose two views
 * are wired to CancelDialogListener and ConfirmReceiveListener. OrderListAdapter.createButton
 * builds one listener per button with that order's parent id and order number.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

import com.solnovel.app.order.OrderButton;
import com.solnovel.app.utils.AppUtils;

class OrderButtonListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	private final OrderButton button;
	private final String parentId;
	private final String orderId;

	OrderButtonListener(final OrderListAdapter adapter, final OrderButton button, final String parentId, final String orderId) {
		this.adapter = adapter;
		this.button = button;
		this.parentId = parentId;
		this.orderId = orderId;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		if (button.getType() == 0) {
			// When direct pay is off, type 0 goes to the fixed change-pay-form page instead of the
			// button's own link.
			if (!AppUtils.isDirectPayEnabled()) {
				adapter.activity.openOrderAction("http://app.shop.example/order/changePayForm", this.parentId, true);
				return;
			}
			adapter.activity.openOrderAction(button.getLink(), this.parentId, true);
		} else if (button.getType() == 4) {
			adapter.activity.openOrderAction("http://app.shop.example/order/buyAgain", this.parentId, true);
		} else if (button.getType() == 3) {
			adapter.activity.openOrderAction("http://app.store.example" + button.getLink(), this.parentId, false);
		} else if (button.getType() == 1) {
			adapter.activity.openOrderAction("http://app.store.example/order/express", this.parentId, false);
		} else if (button.getType() == 2) {
			// The receive dialog is given the order number, not the parent id; type values outside
			// 0 to 4 do nothing.
			View view = adapter.activity.getLayoutInflater().inflate(R.layout.order_receive_layout, null);
			AlertDialog dialog = new AlertDialog.Builder(adapter.activity).create();
			dialog.setView(view, 0, 0, 0, 0);
			view.findViewById(R.id.order_receive_cancel_tv).setOnClickListener(new CancelDialogListener(this, dialog));
			view.findViewById(R.id.order_receive_ok_tv).setOnClickListener(new ConfirmReceiveListener(this, dialog, orderId));
			dialog.show();
		}
	}
}
