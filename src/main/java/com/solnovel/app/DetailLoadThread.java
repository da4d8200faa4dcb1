package com.solnovel.app;

import com.solnovel.app.product.detail.ProductDetailPage;

/**
 * Parses off the UI thread and reports through the handler: 81 when a presenter was built, 82 when
 * parse returned null.
 */
class DetailLoadThread extends Thread {
	@Override
	public void run() {
		activity.presenter = ProductDetailPage.parse(url, activity.handler);
		if (activity.presenter == null) {
			activity.handler.obtainMessage(82)
					.sendToTarget();
		} else {
			activity.handler.obtainMessage(81)
					.sendToTarget();
		}
	}

	private final String url;

	DetailLoadThread(ProductDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	final ProductDetailActivity activity;
}
