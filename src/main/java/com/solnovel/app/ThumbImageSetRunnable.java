/*
 * Does the same for a plain ImageView as ImageSetRunnable. On the UI thread it sets the bitmap
 * only while the view's tag equals the URL and the bitmap is usable, then adds the URL to
 * cacheKeys.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbImageSetRunnable implements Runnable {
	@Override
	public void run() {
		if (imageView.getTag().equals(url) && bitmap != null
				&& !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			owner.activity.cacheKeys.add(url);
		}
	}

	private final ImageView imageView;
	private final String url;
	private final Bitmap bitmap;

	ThumbImageSetRunnable(ThumbImageLoadListener owner, ImageView imageView,
			String url, Bitmap bitmap) {
		this.owner = owner;
		this.imageView = imageView;
		this.url = url;
		this.bitmap = bitmap;
	}

	final ThumbImageLoadListener owner;
}
