// Stand-in for the WeChat SDK: a shared message (title, description, media object, thumbnail).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

	public String title;
	public String description;
	public IMediaObject mediaObject;
	private Bitmap thumbImage;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * Keeps the bitmap as is; WeChat's SDK compresses it into thumbData.
	 */
	public final void setThumbImage(Bitmap bitmap) {
		this.thumbImage = bitmap;
	}

	public interface IMediaObject {
	}
}
