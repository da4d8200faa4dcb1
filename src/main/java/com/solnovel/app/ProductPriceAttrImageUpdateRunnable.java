/*
 * Sets a loaded bitmap on the product image view on the UI thread.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.MyImageView;

class ProductPriceAttrImageUpdateRunnable implements Runnable {
    final ProductPriceAttrImageCallback callback;
    private final MyImageView view;
    private final String url;
    private final Bitmap bitmap;

    ProductPriceAttrImageUpdateRunnable(ProductPriceAttrImageCallback callback, MyImageView view, String url, Bitmap bitmap) {
        this.callback = callback;
        this.view = view;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Applied only while the view's tag still equals this url and the bitmap is usable, so an
        // older load finishing late cannot replace a newer image.
        if (this.view.getTag().equals(this.url) && this.bitmap != null && !this.bitmap.isRecycled()) {
            this.view.setImageBitmap(this.bitmap);
        }
    }
}
