/*
 * Click handler for a recommended product in ProductAdPagerAdapter, with the same effect as the
 * primary and tertiary variants.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.RecommendProduct;

class SecondaryRecommendClickListener implements View.OnClickListener {
    /**
     * Its callback field is read on each click and must be non-null by then.
     */
    final ProductAdPagerAdapter adapter;
    private final RecommendProduct product;

    SecondaryRecommendClickListener(ProductAdPagerAdapter adapter, RecommendProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    /**
     * Forwards the product URL with open set to true. An empty URL is left to the callback.
     */
    @Override
    public void onClick(View v) {
        adapter.callback.onResultFlag(product.getUrl(), true);
    }
}
