/*
 * Watches the order list scroll: the return-to-top control shows once the first row has scrolled
 * off, and reaching the last item asks for the next page.
 */
package com.solnovel.app;

import android.view.View;
import android.widget.AbsListView;

class OrderScrollListener implements AbsListView.OnScrollListener {

	final OrderActivity activity;

	OrderScrollListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem >= 1) {
			activity.returnTopLayout.setVisibility(View.VISIBLE);
		} else {
			activity.returnTopLayout.setVisibility(View.GONE);
		}
		if (totalItemCount == 0) {
			return;
		}
		// E.g. first 15, visible 5 and total 20 give 20 >= 20, so page pageNumber is requested
		// with limit 20.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			String query = "limit=20" + "&" + "page=" + activity.pageNumber;
			activity.loadMore(query.getBytes());
		}
	}
}
