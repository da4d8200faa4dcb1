/*
 * Parses one order page's JSON off the UI thread and reports back through the activity's handler:
 * message 52 carries the parsed list, message 51 signals a parse failure.
 */
package com.solnovel.app;

import android.os.Message;
import android.util.Log;

import com.solnovel.app.order.Order;

import java.util.List;

import org.json.JSONException;

class OrderLoadThread extends Thread {

	final OrderActivity activity;
	private final String json;

	OrderLoadThread(final OrderActivity activity, final String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			// A visible loading dialog marks a full reload, so the held orders are dropped before
			// the new page is merged.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.orders.clear();
				activity.pageNumber = 1; // the list starts again, so load-more must ask for page 2 next
			}
			List<Order> orders = Order.parseList(json);
			Message msg = activity.handler.obtainMessage(52);
			msg.obj = orders;
			msg.sendToTarget();
		} catch (JSONException e) {
			Log.e("OrderActivity", e.getLocalizedMessage(), e);
			activity.handler.obtainMessage(51).sendToTarget();
		}
	}
}
