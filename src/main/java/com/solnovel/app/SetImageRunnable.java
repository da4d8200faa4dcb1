/*
 * Posted to the UI thread by ImageDownloadCallback to paint a downloaded bitmap. It paints only if
 * the view's tag still equals the requested URL and the bitmap is not recycled, so a recycled cell
 * now showing another product is left alone.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetImageRunnable implements Runnable {
    final ImageDownloadCallback parent;
    private final ImageView view;
    private final String url;
    private final Bitmap bitmap;

    SetImageRunnable(ImageDownloadCallback parent, ImageView view, String url, Bitmap bitmap) {
        this.parent = parent;
        this.view = view;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (view.getTag().equals(url)) {
            if (bitmap != null && !bitmap.isRecycled()) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
