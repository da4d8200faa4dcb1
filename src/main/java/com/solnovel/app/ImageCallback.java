/*
 * Receives a loaded bitmap through the ImageCache interface and hands it to the UI thread as an
 * ImageUpdater bound to the view and tag captured here; string values are ignored and both size
 * queries report 220.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solnovel.app.utils.ImageCache;

class ImageCallback implements ImageCache {
    ImageCallback(ParentFragmentHome home, ImageView imageView, String tag) {
        this.home = home;
        this.imageView = imageView;
        this.tag = tag;
    }

    @Override
    public void put(String key, String value) {
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        // With no activity the bitmap is dropped without any log.
        if (home.getActivity() != null) {
            home.getActivity().runOnUiThread(new ImageUpdater(this, imageView,
                    tag, bitmap));
        }
    }

    @Override
    public int getMaxSize() {
        return 220;
    }

    @Override
    public int size() {
        return 220;
    }

    final ParentFragmentHome home;
    private final ImageView imageView;
    private final String tag;
}
