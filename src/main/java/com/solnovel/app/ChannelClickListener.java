package com.solnovel.app;

import android.view.View;

import com.solnovel.app.product.detail.RecommendProduct;

class ChannelClickListener implements View.OnClickListener {
    ChannelClickListener(ProductAdPagerAdapter owner, RecommendProduct channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // Opens the channel URL through the adapter's callback, which must be set before clicks.
        owner.callback.onResultFlag(channel.getUrl(), true);
    }

    final ProductAdPagerAdapter owner;
    private final RecommendProduct channel;
}
