package com.solnovel.app;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.e {

	/**
	 * Passes each position received by a(int) to updatePageDot; the other callbacks do nothing.
	 */
	@Override
	public void a(int position) {
		ProductDetailActivity.updatePageDot(activity, position);
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b(int state) {
	}

	PageChangeListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	final ProductDetailActivity activity;
}
