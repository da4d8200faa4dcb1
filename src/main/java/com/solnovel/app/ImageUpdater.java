/*
 * Runs on the UI thread and sets a bitmap on an image view only if the view's tag still equals the
 * tag captured when the load began, so a reused view does not get another item's picture.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageUpdater implements Runnable {
    ImageUpdater(ImageCallback callback, ImageView imageView, String tag,
                 Bitmap bitmap) {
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

    final ImageCallback callback;
    private final ImageView imageView;
    private final String tag;
    private final Bitmap bitmap;
}
