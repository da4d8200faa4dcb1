/*
 * Works like ImageCallback but posts a TagImageUpdater, which sets the bitmap only if the view's
 * tag still matches. It stores nothing itself: string puts are ignored and a missing activity is
 * logged instead of silently dropped.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.solnovel.app.utils.ImageCache;

/**
 * Sets a loaded bitmap on the image view from the UI thread.
 */
class TagImageCallback implements ImageCache {
    TagImageCallback(ParentFragmentHome home, ImageView imageView, String tag) {
        this.home = home;
        this.imageView = imageView;
        this.tag = tag;
    }

    @Override
    public void put(String key, String value) {
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        if (home.getActivity() == null) {
            Log.e("ParentFragmentHome", "getActivity null.");
        } else {
            home.getActivity().runOnUiThread(new TagImageUpdater(this, imageView,
                    tag, bitmap));
        }
    }

    /**
     * Both size queries report a fixed 220 rather than counting entries, since this callback keeps
     * no entries.
     */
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
