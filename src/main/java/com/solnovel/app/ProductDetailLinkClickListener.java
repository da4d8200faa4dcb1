/*
 * On tap, clears the static returnFromWeb flag, shared by every ProductDetailActivity, and opens
 * the product's country page in the detail screen's web view.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.ProductDetail;

class ProductDetailLinkClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final ProductDetail product;

    ProductDetailLinkClickListener(ProductDetailActivity activity, ProductDetail product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        ProductDetailActivity.returnFromWeb = false;
        activity.openWebView("http://mobile.store.example/" + this.product.getCountryUri());
    }
}
