/*
 * Keeps the page indicator and the start-image animation in step with the pager's selected page.
 */
package com.solnovel.app.guilde;

import android.support.v4.view.ViewPager;

import com.solnovel.app.R;

/**
 * 页面切换的监听器
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 2 each set the matching indicator drawable and animate the matching start
        // image; any other position changes nothing. The scroll callbacks below do nothing.
        if (position == 0) {
            activity.pageIndicator.setImageResource(R.drawable.guide_page_1);
            activity.animateStartImage(0);

        } else if (position == 1) {
            activity.animateStartImage(1);
            activity.pageIndicator.setImageResource(R.drawable.guide_page_2);

        } else if (position == 2) {
            activity.animateStartImage(2);
            activity.pageIndicator.setImageResource(R.drawable.guide_page_3);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
