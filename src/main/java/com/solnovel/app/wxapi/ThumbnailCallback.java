/*
 * Receives the downloaded share image through the ImageCache interface. Storing a bitmap hands it
 * to WXEntryActivity as the thumbnail and starts the share with the remembered timeline flag.
 */
package com.solnovel.app.wxapi;

import android.graphics.Bitmap;

import com.solnovel.app.utils.ImageCache;

class ThumbnailCallback implements ImageCache{

	final WXEntryActivity activity;
	private final boolean shareToTimeline;
	ThumbnailCallback(WXEntryActivity activity, boolean shareToTimeline){
		this.activity = activity;
		this.shareToTimeline = shareToTimeline;
	}
	
	@Override
	public void put(String cacheKey, String originalKey) {}

	@Override
	public void put(String cacheKey, Bitmap bmp) {
		activity.thumbnail = bmp;
		activity.shareWebpage(shareToTimeline);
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
