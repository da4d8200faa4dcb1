/*
 * Image-load callback for one banner image. When a bitmap arrives for its URL, it posts a
 * BitmapApplyTask to the UI thread of the adapter's activity. String puts are ignored.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.util.Log;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

class BannerImageCallback implements ImageCache {

    private final MyImageView imageView;
    private final String imageUrl;

    final HomeBannerPagerAdapter adapter;

    BannerImageCallback(HomeBannerPagerAdapter adapter, MyImageView imageView,
                                     String imageUrl) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void put(String key, String data) {}

    @Override
    public void put(String key, Bitmap bitmap) {
        // With no activity there is no UI thread to post to, so the bitmap is dropped and only an
        // error is logged.
        if (adapter.activity == null) {
            Log.e("HomeViewPageAdapter", "getActivity null.");
            return;
        }
        adapter.activity.runOnUiThread(new BitmapApplyTask(this, imageView, imageUrl,
                bitmap));
    }

    /**
     * Both size methods return the fixed value 640; nothing here counts stored entries.
     */
    @Override
    public int getMaxSize() {
        return 640;
    }

    @Override
    public int size() {
        return 640;
    }
}
