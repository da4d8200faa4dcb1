/*
 * Receives a downloaded image for a home list row and posts an ImageSetter to the row's right
 * picture view. The ImageSetter carries the URL the image was requested for.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solnovel.app.utils.ImageCache;

/**
 * Loader callback that hands a fetched bitmap to the holder's rightPicView. The string variant of
 * put ignores its input.
 */
class ListImageCallback implements ImageCache {

    private final HomeListAdapter.HomeItemHolder holder;
    private final String imageUrl;

    final HomeListAdapter adapter;

    ListImageCallback(HomeListAdapter adapter,
                                         HomeListAdapter.HomeItemHolder holder, String imageUrl) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageUrl= imageUrl;
    }

    @Override
    public void put(String key, String data) {

    }

    @Override
    public void put(String key, Bitmap bitmap) {
        // An empty key or a null bitmap stops here, so nothing is posted for a failed load.
        if (TextUtils.isEmpty(key) || bitmap == null) {
            return;
        }
        ImageView imageView = holder.rightPicView;
        // post queues the setter to run on the thread that owns the view, so the view is not
        // touched from the caller's thread.
        imageView.post(new ImageSetter(this, imageView, imageUrl, bitmap));
    }

    @Override
    public int getMaxSize() {
        return 220;
    }

    @Override
    public int size() {
        return 220;
    }
}
