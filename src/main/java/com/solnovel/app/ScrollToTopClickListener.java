/*
 * Scrolls the activity's scroll view to position (10, 10), just short of the top, when clicked,
 * provided the scroll view exists.
 */
package com.solnovel.app;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;


    ScrollToTopClickListener(ProductDetailActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.scrollView != null) {
            activity.scrollView.scrollTo(10, 10);
        }

    }

}
