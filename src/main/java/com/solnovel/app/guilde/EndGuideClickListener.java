/*
 * Handles the finish button on the last guide page: it stops the first start image's animation and
 * finishes the guide as started.
 */
package com.solnovel.app.guilde;

import android.view.View;

/**
 * 点击监听器
 */
class EndGuideClickListener implements View.OnClickListener {
    final GuideActivity activity;//引用外部类的Guide页面

    EndGuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.start1Image.clearAnimation();
        activity.finishGuide(true);


    }
}
