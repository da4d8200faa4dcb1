/*
 * Opens an order's info page. The order's info link is prefixed with a fixed host and passed to
 * the adapter activity's openOrderAction, together with an empty second argument and false.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.order.Order;

class OrderItemClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	private final Order order;

	OrderItemClickListener(final OrderListAdapter adapter, final Order order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openOrderAction("http://app.store.example" + order.getInfoLink(), "", false);
	}
}
