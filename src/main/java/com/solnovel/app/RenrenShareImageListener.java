/*
 * Receives the downloaded image for the Renren share dialog. A bitmap put with a non-empty key and
 * a non-null bitmap is posted to the UI thread as a RenrenShareImageSetRunnable. String puts are
 * ignored, and both size queries return -1.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

class RenrenShareImageListener implements ImageCache {

	@Override
	public int getMaxSize() {
		return -1;
	}

	@Override
	public int size() {
		return -1;
	}

	@Override
	public void put(String key, String value) {
	}

	@Override
	public void put(String key, Bitmap bmp) {
		if (TextUtils.isEmpty(key) || bmp == null) {
			return;
		}
		owner.activity.runOnUiThread(new RenrenShareImageSetRunnable(this,
				imageView, key, bmp));
	}

	private final MyImageView imageView;

	RenrenShareImageListener(RenrenShareClickListener owner, MyImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	final RenrenShareClickListener owner;
}
