/*
 * Opens the store's customer service help page through openOrderAction, with no parent order id
 * and a false flag.
 */
package com.solnovel.app;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {

	final OrderActivity activity;

	ServiceClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOrderAction("http://app.store.example/help/service", null, false);
	}
}
