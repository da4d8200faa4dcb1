package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class WeiboShareClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Closes the chooser, then opens Weibo's web share page in the app's web view with the
		// link, title and picture as query parameters.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// 根据微博的分享方式，将分享的内容转换成相应的网址。
		String weiBoUrl;
		try {
			weiBoUrl = "http://service.weibo.com/share/share.php?url="
					+ URLEncoder.encode(String.valueOf(url), "UTF-8") + "&title=" + URLEncoder.encode(String.valueOf(title), "UTF-8")
					+ "&pic=" + URLEncoder.encode(String.valueOf(imageUrl), "UTF-8")
					+ "&searchPic=false&appkey=&language=zh_cn";
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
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
