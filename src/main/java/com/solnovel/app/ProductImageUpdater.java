/*
 * Runs on the UI thread and shows a loaded bitmap on productImage.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

class ProductImageUpdater implements Runnable
{
    final ProductImageCallback callback;

    private final Bitmap bitmap;

    private final String imageUrl;

    ProductImageUpdater(ProductImageCallback callback, String imageUrl, Bitmap bitmap)
    {
        this.callback = callback;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // The tag check drops a bitmap that arrives after another URL was requested for the same
        // view; the tag must be non-null, and a null or recycled bitmap is skipped.
        if ((callback.activity.productImage.getTag().equals(this.imageUrl)) && (this.bitmap != null) && (!this.bitmap.isRecycled()))
        {
            callback.activity.productImage.setImageBitmap(this.bitmap);
        }
    }
}
