/*
 * Sets a loaded bitmap on an image view on the UI thread. It does so only if the view's tag still
 * equals the requested URL and the bitmap is present and not recycled. On success, the URL is
 * added to the activity's cacheKeys, which are reached through the owning callback.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.MyImageView;

class ProductImageSetRunnable implements Runnable {
    
    final ProductImageLoadCallback owner;
    private final MyImageView view;
    private final String url;
    private final Bitmap bitmap;

    ProductImageSetRunnable(ProductImageLoadCallback owner,
            MyImageView view, String url, Bitmap bitmap){
        this.owner = owner;
        this.view = view;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if(view.getTag().equals(url)
            && bitmap!=null && !bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
            owner.activity.cacheKeys.add(url);
        }
        
    }
    
};
