/*
 * Applies a loaded banner bitmap on the UI thread and records its key so it can be evicted later.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.MyImageView;

class BannerImageUpdateRunnable implements Runnable {
    final BannerImageLoadCallback callback;
    private final MyImageView view;
    private final String key;
    private final Bitmap bitmap;

    BannerImageUpdateRunnable(BannerImageLoadCallback callback, MyImageView view, String key, Bitmap bitmap) {
        this.callback = callback;
        this.view = view;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The tag was set to the key before the load was queued, so a page view now showing
        // another key, or a null or recycled bitmap, is left alone.
        if (this.view.getTag().equals(this.key) && this.bitmap != null && !this.bitmap.isRecycled()) {
            // Recorded so recycleBitmaps later evicts this key from the shared bitmap cache.
            this.callback.adapter.loadedKeys.add(this.key);
            this.view.setImageBitmap(this.bitmap);
        }
    }
}
