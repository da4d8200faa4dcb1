/*
 * Touch listener on one tab indicator. When the tab that is already selected is tapped again, it
 * scrolls that tab's fragment to the top.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TabTouchListener implements View.OnTouchListener {


    private final int tabIndex;

    final HomeIndexActivity activity;

    TabTouchListener(HomeIndexActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift on the current tab counts, and tab index 2 is excluded. The fragment
        // is found by the tabTags entry at the same index and must be a MyCanBackFragment.
        if (event.getAction() == MotionEvent.ACTION_UP
                && this.tabIndex == activity.tabHost.getCurrentTab()
                && this.tabIndex != 2) {
            MyCanBackFragment fragment = (MyCanBackFragment) activity.getSupportFragmentManager().findFragmentByTag(
                    activity.tabTags[this.tabIndex]);
            fragment.scrollToTop();
        }
        // Returning false leaves the event unconsumed, so the tab still gets its normal click and
        // selection handling.
        return false;
    }
}
