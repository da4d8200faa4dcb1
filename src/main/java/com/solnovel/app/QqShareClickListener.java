/*
 * Closes the share chooser, shows the loading indicator and shares the title, text, image and link
 * to QQ through ShareSDK. The link fills both titleUrl and url. The outcome goes to the
 * PlatformActionListener passed in.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

class QqShareClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		activity.showLoading();
		// QQ分享
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		sp.setUrl(titleUrl);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		// The listener has to be set before share() so that the complete, cancel and error
		// callbacks reach it.
		qq.setPlatformActionListener(listener);
		qq.share(sp);
	}

	private final AlertDialog dialog;
	private final String title;
	private final String titleUrl;
	private final String text;
	private final String imageUrl;
	private final PlatformActionListener listener;

	QqShareClickListener(ProductDetailActivity activity, AlertDialog dialog,
			String title, String titleUrl, String text, String imageUrl,
			PlatformActionListener listener) {
		this.activity = activity;
		this.dialog = dialog;
		this.title = title;
		this.titleUrl = titleUrl;
		this.text = text;
		this.imageUrl = imageUrl;
		this.listener = listener;
	}

	final ProductDetailActivity activity;
}
