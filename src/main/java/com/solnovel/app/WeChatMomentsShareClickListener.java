/*
 * Closes the share dialog and starts WXEntryActivity with the share details as extras. The
 * "wx_action" value "wx_share_quan" is the only difference from the friends listener, which sends
 * "wx_share_friends".
 */
package com.solnovel.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solnovel.app.wxapi.WXEntryActivity;

class WeChatMomentsShareClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final AlertDialog dialog;
    private final String title;
    private final String desc;
    private final String url;
    private final String imageUrl;

    WeChatMomentsShareClickListener(ProductDetailActivity activity, AlertDialog dialog, String title, String desc, String url, String imageUrl) {
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Built on the application context but started from the activity, so no new-task flag is
        // needed.
        Intent intent = new Intent(activity.getApplicationContext(), WXEntryActivity.class);
        intent.putExtra("wx_action", "wx_share_quan");
        intent.putExtra("wx_title", title);
        intent.putExtra("wx_desc", desc);
        intent.putExtra("wx_url", url);
        intent.putExtra("wx_image_url", imageUrl);
        activity.startActivity(intent);
    }
}
