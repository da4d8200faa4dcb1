/*
 * Reacts to scrolling of the product detail view in two ways. It shows or hides the return-to-top
 * layout around a scroll threshold. While downLayout is hidden, each downward scroll step that
 * keeps the watched view's top on screen posts message 1002 to the activity's handler with a 100
 * ms delay.
 */
package com.solnovel.app;

import android.os.Message;
import android.view.View;

import com.solnovel.app.utils.AppUtils;

class ProductScrollListener implements DetailProductScrollView.OnScrollChangeListener {

    final ProductDetailActivity activity;
    int scrollThreshold;
    private final View view;
    private final int[] location;
    private final int offset;

    ProductScrollListener(ProductDetailActivity activity, View view, int[] location, int offset) {
        this.activity = activity;
        // Offsets above 500 show the return-to-top layout: t = 501 shows it, while 500 or less
        // hides it.
        scrollThreshold = 500;
        this.view = view;
        this.location = location;
        this.offset = offset;

    }


    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if (activity.returnTopLayout != null) {
            if (t > scrollThreshold) {
                activity.returnTopLayout.setVisibility(View.VISIBLE);
            } else {
                activity.returnTopLayout.setVisibility(View.GONE);
            }
        }

        // location is a reused buffer filled with the view's window position. offset plus its top
        // must fall below the screen height: a top of 1800 with offset 100 on a 1920 screen
        // passes.
        view.getLocationInWindow(location);
        if (activity.downLayout != null
                && activity.downLayout.getVisibility() == View.GONE
                && t > oldt
                && (offset + location[1] < AppUtils.getScreenHeight())) {
            Message msg = activity.handler.obtainMessage(1002);
            activity.handler.sendMessageDelayed(msg, 100);
        }
    }

}
