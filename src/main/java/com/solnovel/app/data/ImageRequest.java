/*
 * Pairs an image URL with the ImageCache that asked for it and, once set, the loaded Bitmap.
 * toString, used for logging, appends the callback and bitmap only when they are non-null.
 */
package com.solnovel.app.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solnovel.app.utils.ImageCache;

public class ImageRequest {
    private String url;
    private ImageCache callback;
    private Bitmap bitmap;

    public ImageRequest(String url, ImageCache callback) {
        // url must not be null; surrounding whitespace is dropped.
        this.url = url.trim();
        this.callback = callback;
        bitmap = null;
    }

    public String getUrl() {
        // A URL that was blank or all whitespace is empty after the constructor trims it, and is
        // reported as null, so callers need only test for null.
        return TextUtils.isEmpty(url) ? null : url;
    }

    public ImageCache getCallback() {
        return callback;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        final StringBuilder buff = new StringBuilder();
        buff.append("url:").append(url);
        if (callback != null) {// @formatter:off
            buff.append("  callback:").append(callback.toString());
        }
        if (bitmap != null) {
            buff.append("   bitmap:").append(bitmap);
        }
        // @formatter:on
        return buff.toString();
    }
}
