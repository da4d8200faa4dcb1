/*
 * Opens the product's assess page in the activity's web view when clicked, passing the value of
 * getProdSn as the sn query parameter. The product is fixed at construction, so each listener
 * serves one product.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.ProductDetail;

class AssessClickListener implements View.OnClickListener {
	final ProductDetailActivity activity;
	private final ProductDetail product;

	AssessClickListener(ProductDetailActivity activity, ProductDetail product) {
		this.activity = activity;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		activity.openWebView("http://app.shop.example/detail/assess?sn="
				+ product.getProdSn());
	}
}
