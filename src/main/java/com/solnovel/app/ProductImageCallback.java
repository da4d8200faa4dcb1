/*
 * Receives loaded images for the product image view and hands each bitmap to the UI thread through
 * ProductImageUpdater. Both size methods return 640, and the put taking a String does nothing.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;

class ProductImageCallback implements ImageCache
{
    final ProductPriceAttrActivity activity;

    ProductImageCallback(ProductPriceAttrActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getMaxSize()
    {
        return 640;
    }

    @Override
    public void put(String key, String message)
    {
    }

    @Override
    public void put(String key, Bitmap bitmap)
    {
        activity.runOnUiThread(new ProductImageUpdater(this, key, bitmap));
    }

    @Override
    public int size()
    {
        return 640;
    }
}
