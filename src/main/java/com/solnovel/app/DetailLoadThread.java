package com.solnovel.app;

import com.solnovel.app.product.detail.ProductDetailPage;

/**
 * Parses off the UI thread and reports through the handler: 81 when a detail page was built, 82
 * when parse returned null.
 */
class DetailLoadThread extends Thread {
	@Override
	public void run() {
		activity.detailPage = ProductDetailPage.parse(data, activity.handler);
		if (activity.detailPage == null) {
			activity.handler.obtainMessage(82)
					.sendToTarget();
		} else {
			activity.handler.obtainMessage(81)
					.sendToTarget();
		}
	}

	private final String data;

	DetailLoadThread(ProductDetailActivity activity, String data) {
		this.activity = activity;
		this.data = data;
	}

	final ProductDetailActivity activity;
}
