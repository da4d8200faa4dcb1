/*
 * Runs on the UI thread and applies a loaded bitmap only if the view's tag still equals the URL
 * and the bitmap is not null or recycled. It then records the URL in the activity's cacheKeys,
 * which drops results for views rebound meanwhile.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.MyImageView;

class ImageSetRunnable implements Runnable {
	@Override
	public void run() {
		if (imageView.getTag().equals(url) && bitmap != null
				&& !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			owner.activity.cacheKeys.add(url);
		}
	}

	private final MyImageView imageView;
	private final String url;
	private final Bitmap bitmap;

	ImageSetRunnable(DetailImageLoadListener owner, MyImageView imageView,
			String url, Bitmap bitmap) {
		this.owner = owner;
		this.imageView = imageView;
		this.url = url;
		this.bitmap = bitmap;
	}

	final DetailImageLoadListener owner;
}
