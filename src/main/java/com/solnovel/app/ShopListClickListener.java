/*
 * Opens the shop list page in the activity's web view when clicked. The id from the product's
 * getShopInfo is passed as sid, and only the path differs from ShopClickListener.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.ProductDetail;

class ShopListClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final ProductDetail product;
    
    ShopListClickListener(ProductDetailActivity activity, ProductDetail product) {
        this.activity = activity;
        this.product = product;
    }

	@Override
	public void onClick(View v) {
		String url = "http://app.shop.example/shop/list?sid="+product.getShopInfo().getId();
		activity.openWebView(url);
		
	}

}
