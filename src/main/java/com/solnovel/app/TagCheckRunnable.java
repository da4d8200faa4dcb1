/*
 * Sets a downloaded bitmap on an image view on the UI thread, but only while the view's tag still
 * equals the bitmap's URL and the bitmap is not recycled; a row rebound to another order has a
 * different tag, so the stale image is dropped.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

class TagCheckRunnable implements Runnable {

	final ImageLoadCallbackImpl callback;

	private final ImageView view;
	private final String url;
	private final Bitmap bitmap;

	TagCheckRunnable(final ImageLoadCallbackImpl callback, final ImageView view, final String url, final Bitmap bitmap) {
		this.callback = callback;
		this.view = view;
		this.url = url;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		Object tag = view.getTag();
		if (tag.equals(url)) { // 检测Tag是否相同
			if (bitmap != null && !bitmap.isRecycled()) {
				view.setImageBitmap(bitmap);
			}
		}
	}
}
