package com.solnovel.app;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;
import com.solnovel.app.utils.MyImageView;

/**
 * Image cache callback for the pager. Only the Bitmap overload does anything; string puts are
 * ignored.
 */
class ParentImageLoadCallback implements ImageCache  {
    final ProductAdPagerAdapter owner;
    private final MyImageView view;
    private final String url;
    
    ParentImageLoadCallback(ProductAdPagerAdapter owner, MyImageView view, String url) {
        this.owner = owner;
        this.view = view;
        this.url  = url;
    }
    
	@Override
	public void put(String key, String bitmap) {
		
	}

	@Override
	public void put(String key, Bitmap bitmap) {
		// Posted through the host activity's runOnUiThread, so the view is only touched on the UI
		// thread.
		owner.activity.runOnUiThread(new CachedImageSetRunnable(this,view, url, bitmap));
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
