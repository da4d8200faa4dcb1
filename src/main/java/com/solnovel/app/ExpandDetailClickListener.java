/*
 * Expands the detail section on tap by hiding the title view and showing two layouts.
 */
package com.solnovel.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each click sets the same fixed visibilities, so repeated taps change nothing and nothing here
 * collapses the section again.
 */
class ExpandDetailClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final TextView titleView;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;

    ExpandDetailClickListener(ProductDetailActivity activity, TextView titleView, LinearLayout firstLayout, LinearLayout secondLayout) {
        this.activity = activity;
        this.titleView = titleView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public void onClick(View v) {
        this.titleView.setVisibility(View.GONE);
        this.firstLayout.setVisibility(View.VISIBLE);
        this.secondLayout.setVisibility(View.VISIBLE);
    }
}
