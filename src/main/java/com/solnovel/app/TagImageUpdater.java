/*
 * Runs on the UI thread and applies a loaded bitmap only while the image view's tag still equals
 * the captured tag, so a view reused for another item keeps its newer image.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

class TagImageUpdater implements Runnable {

    TagImageUpdater(TagImageCallback callback, ImageView imageView,
                    String tag, Bitmap bitmap) {
        this.callback = callback;
        this.imageView = imageView;
        this.tag = tag;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.imageView.getTag().equals(tag)) {
            // Null or recycled bitmaps are skipped, leaving the current image in place.
            if (bitmap != null && !bitmap.isRecycled()) {
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }

    final TagImageCallback callback;
    private final ImageView imageView;
    private final String tag;
    private final Bitmap bitmap;
}
