/*
 * Hands a loaded product image to the UI thread for ProductPriceAttrImageUpdateRunnable; failed
 * loads are ignored and both size methods report -1.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

class ProductPriceAttrImageCallback implements ImageCache {
    final ProductPriceAttrActivity activity;
    private final MyImageView view;

    ProductPriceAttrImageCallback(ProductPriceAttrActivity activity, MyImageView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Failed loads, reported with an error text, are ignored.
     */
    @Override
    public void put(String url, String errorInfo) {
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        // Views may only change on the UI thread, so the bitmap goes through runOnUiThread,
        // passing on the loader's url for the tag check.
        this.activity.runOnUiThread(new ProductPriceAttrImageUpdateRunnable(this, this.view, url, bitmap));
    }

    @Override
    public int size() {
        return -1;
    }

    @Override
    public int getMaxSize() {
        return -1;
    }
}
