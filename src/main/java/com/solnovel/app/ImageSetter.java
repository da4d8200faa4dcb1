/*
 * Runnable that sets a loaded bitmap on an image view. It does so only if the view's tag still
 * equals the URL the bitmap was loaded for.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageSetter implements Runnable {

    private final ImageView imageView;

    private final String imageUrl;
    private final Bitmap bitmap;

    final ListImageCallback parent;


    ImageSetter(ListImageCallback parent, ImageView imageView, String imageUrl, Bitmap bitmap) {
        this.parent = parent;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // If the view's tag now holds another URL, this bitmap is dropped. The tag must be
        // non-null, or equals cannot be called.
        if (imageView.getTag().equals(imageUrl)) {
            // A null or recycled bitmap is skipped, because drawing a recycled bitmap fails.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }
}
