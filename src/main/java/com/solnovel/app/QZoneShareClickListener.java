/*
 * Shares a product to QZone through ShareSDK when its button in the share dialog is tapped; the
 * given PlatformActionListener receives the outcome.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

class QZoneShareClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final AlertDialog dialog;
    private final String title;
    private final String imageUrl;
    private final String url;
    private final String text;
    private final PlatformActionListener listener;

    QZoneShareClickListener(ProductDetailActivity activity, AlertDialog dialog, String title, String imageUrl, String url, String text, PlatformActionListener listener) {
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Nothing here hides the loading indicator again, so it stays up until other code hides
        // it.
        activity.showLoading();
        QZone.ShareParams params = new QZone.ShareParams();
        params.setTitle(title);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setText(text);
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        // Set before share is called so that the result of this share reaches the given listener.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
