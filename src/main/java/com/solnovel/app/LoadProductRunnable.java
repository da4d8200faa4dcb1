package com.solnovel.app;

import com.solnovel.app.product.detail.MoreImages;

/**
 * Loads product info for the sn and reports the outcome to the activity's handler.
 */
class LoadProductRunnable implements Runnable {
    final ProductDetailActivity activity;
    private final String sn;

    LoadProductRunnable(ProductDetailActivity activity, String sn) {
        this.activity = activity;
        this.sn = sn;
    }

    @Override
    public void run() {
        // The field is written before the message is sent, so the handler reads the new value.
        activity.productInfo = MoreImages.parse(this.sn);
        if (activity.productInfo != null) {
            activity.handler.obtainMessage(92).sendToTarget();
        } else {
            // 93 reports a failed parse (null result); 92 reports success.
            activity.handler.obtainMessage(93).sendToTarget();
        }
    }
}
