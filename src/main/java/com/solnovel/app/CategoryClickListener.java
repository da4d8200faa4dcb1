package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.RecommendProduct;

/**
 * Opens the tapped recommended product by its URL through the adapter's callback, always passing
 * true.
 */
class CategoryClickListener implements View.OnClickListener{
	
	final ProductAdPagerAdapter holder;
	private final RecommendProduct item;

	CategoryClickListener(ProductAdPagerAdapter holder, RecommendProduct item) {
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		holder.callback.onResultFlag(item.getUrl(), true);
	}

}
