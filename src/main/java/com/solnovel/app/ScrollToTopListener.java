/*
 * Jumps the order list back to its first row on click, but only while the list exists and is
 * visible.
 */
package com.solnovel.app;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {

	final OrderActivity activity;

	ScrollToTopListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderListView != null && activity.orderListView.getVisibility() == View.VISIBLE) {
			activity.orderListView.setSelection(0);
		}
	}
}
