/*
 * Applies a loaded bitmap to a recommendation image view on the UI thread; instances are created
 * by RecommendImageLoadCallback.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.MyImageView;

class RecommendImageSetRunnable implements Runnable {

	@Override
	public void run() {
		// Skipped if the view was retagged meanwhile or the bitmap is null or recycled. Otherwise
		// the url is recorded in cacheKeys.
		if (imageView.getTag().equals(url) && bitmap != null
				&& !bitmap.isRecycled()) {
			// Adding the URL only after a successful set keeps cacheKeys limited to URLs that were
			// actually displayed.
			imageView.setImageBitmap(bitmap);
			callback.adapter.cacheKeys.add(url);
		}
	}

	RecommendImageSetRunnable(RecommendImageLoadCallback callback, MyImageView imageView,
			String url, Bitmap bitmap) {
		this.callback = callback;
		this.imageView = imageView;
		this.url = url;
		this.bitmap = bitmap;
	}

	private final MyImageView imageView;
	private final String url;
	private final Bitmap bitmap;
	/**
	 * The view's tag must be non-null when run executes, or the equals call throws.
	 */
	final RecommendImageLoadCallback callback;
}
