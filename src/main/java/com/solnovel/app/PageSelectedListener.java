package com.solnovel.app;

import android.support.v4.view.ViewPager;

class PageSelectedListener implements ViewPager.e {
	@Override
	public void a(int position) {
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	/**
	 * Only b(int) reacts, by calling resetState. The other two callbacks are empty.
	 */
	@Override
	public void b(int state) {
		activity.resetState();
	}

	PageSelectedListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	final ProductDetailActivity activity;
}
