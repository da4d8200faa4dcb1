/*
 * Page-change listener for a ViewPager on ProductDetailActivity that calls the activity's
 * resetState whenever the scroll state changes.
 */
package com.solnovel.app;

import android.support.v4.view.ViewPager;

class RecommendPageStateListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	/**
	 * Only onPageScrollStateChanged reacts, by calling resetState. The other two callbacks are empty.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// Fires on each state change, so one swipe usually calls resetState several times, through
		// dragging, settling and idle.
		activity.resetState();
	}

	RecommendPageStateListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	final ProductDetailActivity activity;
}
