/*
 * Closes the share dialog and opens a Tencent Weibo share page in the detail screen's web view,
 * passing the product's address, text, title and image as query values.
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.view.View;

import com.solnovel.app.utils.AppUtils;

class TencentWeiboShareClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final AlertDialog dialog;
    private final String url;
    private final String desc;
    private final String title;
    private final String pics;

    TencentWeiboShareClickListener(ProductDetailActivity activity, AlertDialog dialog, String url, String desc, String title, String pics) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
        this.desc = desc;
        this.title = title;
        this.pics = pics;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        StringBuilder str = new StringBuilder();
        // Each value goes through String.valueOf, so a null becomes the text "null", then through
        // AppUtils.encode; desc fills both the desc and summary parameters.
        str.append("http://share.v.t.qq.com/index.php?c=share&a=index&url=").append(AppUtils.encode(String.valueOf(url)))
                .append("&desc=").append(AppUtils.encode(String.valueOf(desc))).append("&summary=").append(AppUtils.encode(String.valueOf(desc)))
                .append("&title=").append(AppUtils.encode(String.valueOf(title))).append("&pics=").append(AppUtils.encode(String.valueOf(pics)));
        activity.openWebView(str.toString());
    }
}
