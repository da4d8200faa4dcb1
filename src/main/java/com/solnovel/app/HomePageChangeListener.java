/*
 * Ties the banner pager's events to the home fragment: any scroll-state change restarts the banner
 * timer and each newly selected page updates the indicator, while per-pixel scroll callbacks are
 * ignored.
 */
package com.solnovel.app;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
        home.restartBannerTimer();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        home.updateGuideIndicator(position);
    }

    HomePageChangeListener(ParentFragmentHome home) {this.home = home;}

    final ParentFragmentHome home;
}
