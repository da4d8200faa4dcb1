/*
 * Builds the brand story address from the id of the product's brand info when the view is clicked,
 * and hands it to the activity's openWebView. The product is captured at construction, and the
 * brand id is read from it at click time.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.ProductDetail;

class BrandStoryClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final ProductDetail product;
    
    BrandStoryClickListener(ProductDetailActivity activity, ProductDetail product) {
        this.activity = activity;
        this.product = product;
    }

	@Override
	public void onClick(View v) {
		String url = "http://app.shop.example/brand/story?bid=" + product.getBrandInfo().getId();
		activity.openWebView(url);
	}

}
