/*
 * Closes the share chooser and opens Weibo's share page in the activity's web view. The link,
 * title and image URL are each encoded by AppUtils.encode and added as query parameters.
 * String.valueOf turns a null field into the text "null", so encode never receives null.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;

import com.solnovel.app.utils.AppUtils;

class WeiboShareClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// 根据微博的分享方式，将分享的内容转换成相应的网址。
		String weiBoUrl = "http://service.weibo.com/share/share.php?url="
				+ AppUtils.encode(String.valueOf(url)) + "&title=" + AppUtils.encode(String.valueOf(title))
				+ "&pic=" + AppUtils.encode(String.valueOf(imageUrl))
				+ "&searchPic=false&appkey=&language=zh_cn";
		activity.openWebView(weiBoUrl);
	}

	private final AlertDialog dialog;
	private final String url;
	private final String title;
	private final String imageUrl;

	WeiboShareClickListener(ProductDetailActivity activity, AlertDialog dialog,
			String url, String title, String imageUrl) {
		this.activity = activity;
		this.dialog = dialog;
		this.url = url;
		this.title = title;
		this.imageUrl = imageUrl;
	}

	final ProductDetailActivity activity;
}
