/*
 * Opens the shop FAQ page through the activity's openOrderAction, with no parent order id and a
 * false flag.
 */
package com.solnovel.app;

import android.view.View;

class FaqClickListener implements View.OnClickListener {

	final OrderActivity activity;

	FaqClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOrderAction("http://app.store.example/help/faqShop", null, false);
	}
}
