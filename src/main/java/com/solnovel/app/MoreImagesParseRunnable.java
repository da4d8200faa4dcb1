/*
 * Runs MoreImages.parse on a reply string and stores the result in
 * ProductDetailActivity.moreImages. It then sends message 92 or 93 to the activity's handler.
 */
package com.solnovel.app;

import com.solnovel.app.product.detail.MoreImages;

/**
 * Parses the more-images reply and reports the outcome to the activity's handler.
 */
class MoreImagesParseRunnable implements Runnable {
    final ProductDetailActivity activity;
    private final String data;

    MoreImagesParseRunnable(ProductDetailActivity activity, String data) {
        this.activity = activity;
        // Raw reply text; it is parsed only when run is called.
        this.data = data;
    }

    @Override
    public void run() {
        // The field is written before the message is sent, so the handler reads the new value.
        activity.moreImages = MoreImages.parse(this.data);
        if (activity.moreImages != null) {
            // sendToTarget queues the message on the handler's thread, so the follow-up work
            // happens there rather than on the thread running this runnable.
            activity.handler.obtainMessage(92).sendToTarget();
        } else {
            // 93 reports a failed parse (null result); 92 reports success.
            activity.handler.obtainMessage(93).sendToTarget();
        }
    }
}
