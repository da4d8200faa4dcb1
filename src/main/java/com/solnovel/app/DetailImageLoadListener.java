/*
 * Receives the result of one image load. A bitmap put is posted to the UI thread as an
 * ImageSetRunnable, because views may only change there. Error puts are ignored, and both size
 * queries return -1.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

class DetailImageLoadListener implements ImageCache {
	@Override
	public void put(String key, String errorInfo) {
	}

	@Override
	public void put(String key, Bitmap bmp) {
		activity.runOnUiThread(new ImageSetRunnable(this, imageView, key, bmp));
	}

	@Override
	public int getMaxSize() {
		return -1;
	}

	@Override
	public int size() {
		return -1;
	}

	private final MyImageView imageView;

	DetailImageLoadListener(ProductDetailActivity activity, MyImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	final ProductDetailActivity activity;
}
