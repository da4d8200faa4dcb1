/*
 * Click handler for a recommended-product page of ProductAdPagerAdapter; the product is captured
 * when the listener is built.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.RecommendProduct;

/**
 * Opens the tapped recommended product by its URL through the adapter's callback, always passing
 * true.
 */
class PrimaryRecommendClickListener implements View.OnClickListener{
	
	final ProductAdPagerAdapter adapter;
	private final RecommendProduct product;

	PrimaryRecommendClickListener(ProductAdPagerAdapter adapter, RecommendProduct product) {
		this.adapter = adapter;
		this.product = product;
	}
	
	@Override
	public void onClick(View v) {
		// adapter.callback is read at click time, so it must be set by then or the click throws.
		adapter.callback.onResultFlag(product.getUrl(), true);
	}

}
