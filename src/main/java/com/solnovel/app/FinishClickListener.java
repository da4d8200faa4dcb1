/*
 * Closes the order screen on click by finishing the activity it was given, without setting a
 * result here.
 */
package com.solnovel.app;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final OrderActivity activity;

	FinishClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
