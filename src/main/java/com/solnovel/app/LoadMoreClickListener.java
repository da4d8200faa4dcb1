/*
 * Starts loading more product detail when clicked. The more-detail control is swapped for the
 * loading indicator at once, and message 1003 reaches the activity's handler about 100 ms later.
 */
package com.solnovel.app;

import android.os.Message;
import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;


    LoadMoreClickListener(ProductDetailActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.product_detail_loading_more)
        .setVisibility(View.VISIBLE);
        activity.findViewById(R.id.product_detail_more_detail)
        .setVisibility(View.GONE);
        Message msg = activity.handler.obtainMessage(1003);
        activity.handler.sendMessageDelayed(msg, 100);

    }

}
