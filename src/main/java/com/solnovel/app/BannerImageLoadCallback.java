/*
 * Receives finished banner image loads and hands each bitmap to the UI thread, where
 * BannerImageUpdateRunnable applies it to the page's image view.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

class BannerImageLoadCallback implements ImageCache {
    final BannerPagerAdapter adapter;
    private final MyImageView view;
    private final String key;

    BannerImageLoadCallback(BannerPagerAdapter adapter, MyImageView view, String key) {
        this.adapter = adapter;
        this.view = view;
        this.key = key;
    }

    /**
     * Failed loads, reported with an error text, are ignored.
     */
    @Override
    public void put(String url, String errorInfo) {
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        // Views may only change on the UI thread, so the bitmap goes through runOnUiThread with
        // the key captured when the load was queued, used there for the tag check.
        this.adapter.activity.runOnUiThread(new BannerImageUpdateRunnable(this, this.view, this.key, bitmap));
    }

    @Override
    public int size() {
        return 640;
    }

    @Override
    public int getMaxSize() {
        return 640;
    }
}
