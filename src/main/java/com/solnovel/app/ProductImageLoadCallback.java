/*
 * Implements ImageCache as a callback for one product image. A delivered bitmap is handed to
 * ProductImageSetRunnable on the UI thread, which applies it to the view only if the view is still
 * waiting for this URL. Error reports are ignored, and getMaxSize and size return -1 because this
 * object holds no entries.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

class ProductImageLoadCallback implements ImageCache  {

    final ProductDetailActivity activity;
    private final MyImageView view;
    private final String url;

    ProductImageLoadCallback(ProductDetailActivity activity, MyImageView view, String url) {
        this.activity = activity;
        this.view = view;
        this.url  = url;
    }
    
	@Override
	public void put(String key, String errorInfo) {
		
	}

	@Override
	public void put(String key, Bitmap bitmap) {
		activity.runOnUiThread(new ProductImageSetRunnable(this,view, url, bitmap));
	}

	@Override
	public int getMaxSize() {
		return -1;
	}

	@Override
	public int size() {
		return -1;
	}

}
