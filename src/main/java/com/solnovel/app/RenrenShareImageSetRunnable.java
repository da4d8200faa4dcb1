/*
 * Sets the downloaded bitmap on the dialog's image view on the UI thread, but only while the
 * view's tag equals the key and the bitmap is not null or recycled. Unlike ImageSetRunnable, it
 * records nothing in cacheKeys.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.MyImageView;

class RenrenShareImageSetRunnable implements Runnable {

	@Override
	public void run() {
		if (imageView.getTag().equals(imageKey) && bitmap != null
				&& !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		}
	}

	private final MyImageView imageView;
	private final String imageKey;
	private final Bitmap bitmap;

	RenrenShareImageSetRunnable(RenrenShareImageListener owner,
			MyImageView imageView, String imageKey, Bitmap bitmap) {
		this.owner = owner;
		this.imageView = imageView;
		this.imageKey = imageKey;
		this.bitmap = bitmap;
	}

	final RenrenShareImageListener owner;
}
