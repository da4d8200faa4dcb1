/*
 * Runs on the UI thread to put a loaded bitmap on an image view. It applies the bitmap only if the
 * view's tag still equals the tag captured when the task was built, and only if the bitmap is
 * non-null and not recycled, so a view that has since been given a different image keeps it.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.MyImageView;

class BitmapApplyTask implements Runnable {
	private final MyImageView imageView;
	private final String expectedTag;
	private final Bitmap bitmap;
	final BannerImageCallback owner;

	BitmapApplyTask(BannerImageCallback owner, MyImageView imageView, String tag, Bitmap bitmap) {
		this.owner = owner;
		this.imageView = imageView;
		this.expectedTag = tag;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The tag check comes first, so a null tag on the view would throw here rather than skip.
		if (imageView.getTag().equals(expectedTag) && bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
