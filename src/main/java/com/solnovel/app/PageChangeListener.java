package com.solnovel.app;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Passes each position received by onPageSelected to updatePageDot; the other callbacks do nothing.
	 */
	@Override
	public void onPageSelected(int position) {
		activity.updatePageDot(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	PageChangeListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	final ProductDetailActivity activity;
}
