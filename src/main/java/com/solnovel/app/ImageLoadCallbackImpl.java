/*
 * Receives a downloaded goods image from RequestQueue for one list row and hands it to the UI
 * thread, where TagCheckRunnable shows it only if the row still waits for that URL.
 */
package com.solnovel.app;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.solnovel.app.utils.ImageCache;

class ImageLoadCallbackImpl implements ImageCache {

	final OrderListAdapter adapter;
	private final OrderListAdapter.ViewHolder holder;

	ImageLoadCallbackImpl(final OrderListAdapter adapter, final OrderListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void put(String key, String bm) {

	}

	@Override
	public void put(final String key, final Bitmap bm) {
		Log.e("OrderBaseAdapter", "download success bitmap:" + bm);
		// Empty keys or null bitmaps are dropped; the holder's image view is read now, and the
		// later tag check on the UI thread decides whether the bitmap still belongs to it.
		if (!TextUtils.isEmpty(key) && bm != null) {
			final ImageView img = this.holder.image;
			adapter.activity.runOnUiThread(new TagCheckRunnable(this, img, key, bm));
		}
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
