package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.RecommendProduct;

class CategoryAdapterClickListener implements View.OnClickListener {
    final ProductAdPagerAdapter adapter;
    private final RecommendProduct item;

    CategoryAdapterClickListener(ProductAdPagerAdapter adapter, RecommendProduct item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Forwards the item URL with open set to true. An empty URL is left to the callback.
     */
    @Override
    public void onClick(View v) {
        adapter.callback.onResultFlag(item.getUrl(), true);
    }
}
