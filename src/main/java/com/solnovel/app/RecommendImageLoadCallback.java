/*
 * Receives a loaded recommendation image and hands it, with the target view and its URL, to
 * RecommendImageSetRunnable. The runnable applies the image and records the URL in the adapter's
 * cacheKeys.
 */
package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

/**
 * Image cache callback for the pager. Only the Bitmap overload does anything; string puts are
 * ignored.
 */
class RecommendImageLoadCallback implements ImageCache  {
    final ProductAdPagerAdapter adapter;
    private final MyImageView view;
    /**
     * The URL the view was tagged with when the load was requested; the runnable compares it with
     * the view's current tag.
     */
    private final String url;
    
    RecommendImageLoadCallback(ProductAdPagerAdapter adapter, MyImageView view, String url) {
        this.adapter = adapter;
        this.view = view;
        this.url  = url;
    }
    
	@Override
	public void put(String key, String errorInfo) {
		
	}

	/**
	 * A null bitmap is passed through here; the runnable's check drops it.
	 */
	@Override
	public void put(String key, Bitmap bitmap) {
		// Posted through the host activity's runOnUiThread, so the view is only touched on the UI
		// thread.
		adapter.activity.runOnUiThread(new RecommendImageSetRunnable(this,view, url, bitmap));
	}

	@Override
	public int getMaxSize() {
		// Both size queries return the fixed value 320, whatever has been put.
		return 320;
	}

	@Override
	public int size() {
		return 320;
	}

}
