/*
 * Click handler that sends a recommended product's URL, with the flag true, to
 * ProductAdPagerAdapter's callback.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.RecommendProduct;

class TertiaryRecommendClickListener implements View.OnClickListener {
    TertiaryRecommendClickListener(ProductAdPagerAdapter adapter, RecommendProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Opens the product URL through the adapter's callback, which must be set before clicks.
        adapter.callback.onResultFlag(product.getUrl(), true);
    }

    final ProductAdPagerAdapter adapter;
    /**
     * Captured when the listener is built; its URL is read again at each click.
     */
    private final RecommendProduct product;
}
