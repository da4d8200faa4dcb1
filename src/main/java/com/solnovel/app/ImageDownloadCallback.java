/*
 * Completion callback for a left-cell picture download queued by HomeListAdapter. put(String,
 * Bitmap) receives the bitmap and posts a SetImageRunnable to the UI thread, which paints the
 * holder's left picture only if that view's tag still equals the URL captured here.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

class ImageDownloadCallback implements ImageCache {
    final HomeListAdapter adapter;
    private final String url;
    private final HomeListAdapter.HomeItemHolder holder;

    ImageDownloadCallback(HomeListAdapter adapter, HomeListAdapter.HomeItemHolder holder, String url) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;

    }

    @Override
    public void put(String urlCache, String bitmapCache) {

    }

    @Override
    public void put(String url, Bitmap bitmap) {

        // An empty URL or a null bitmap is dropped; the incoming URL is checked only for
        // emptiness, while the later tag check uses the captured one.
        if (!TextUtils.isEmpty(url) && bitmap != null) {

            MyImageView picView = holder.leftPicView;

            if (adapter.activity == null) {
                Log.e("HomeBaseAdapter", "downloadComplete, mActivity is null, stop setImageBitmap.");
            } else {
                adapter.activity.runOnUiThread(new SetImageRunnable(this, picView, this.url, bitmap));
            }
        }
    }

    /**
     * Both size methods return the same fixed value and track no entries.
     */
    @Override
    public int getMaxSize() {

        return 220;
    }

    @Override
    public int size() {

        return 220;
    }
}
