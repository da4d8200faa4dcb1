/*
 * Callback for loading one thumbnail. A bitmap put posts a ThumbImageSetRunnable to the UI thread
 * with the URL given at construction, not the key passed in, so the tag check compares against
 * that URL. Error puts are ignored.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solnovel.app.utils.ImageCache;

class ThumbImageLoadListener implements ImageCache {
	@Override
	public void put(String key, String errorInfo) {
	}

	@Override
	public void put(String key, Bitmap bmp) {
		activity.runOnUiThread(new ThumbImageSetRunnable(this, imageView, url, bmp));
	}

	@Override
	public int getMaxSize() {
		// Integer halves of the given size; for example, width 301 gives 150, and height halves
		// the same way.
		return width / 2;
	}

	@Override
	public int size() {
		return height / 2;
	}

	private final int width;
	private final int height;
	private final ImageView imageView;
	private final String url;

	ThumbImageLoadListener(ProductDetailActivity activity, int width, int height, ImageView imageView, String url) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.imageView = imageView;
		this.url = url;
	}

	final ProductDetailActivity activity;
}
