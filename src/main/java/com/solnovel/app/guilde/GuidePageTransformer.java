/*
 * Fades each page's start image by how far that page is from the centre of the pager.
 */
package com.solnovel.app.guilde;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面滚动时按位置调整图片透明度
 */
class GuidePageTransformer implements ViewPager.PageTransformer {
    final GuideActivity activity;//外部类

    GuidePageTransformer(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {

        // position runs from -1 (off to the left) through 0 (centred) to 1 (off to the right);
        // alpha is 1 minus the distance, so -0.25 gives 0.75 and 0.4 gives 0.6, and beyond ±1 it
        // is 0.
        if (position <= -1.0F) {
            setPageAlpha(page.getId(), 0.0F);
        } else if (position <= 0.0F) {
            setPageAlpha(page.getId(), position + 1.0F);
        } else if (position <= 1.0F) {
            setPageAlpha(page.getId(), 1.0F - position);
        } else {
            setPageAlpha(page.getId(), 0.0F);
        }

    }

    private void setPageAlpha(final int pageId, float alpha) {
        // Picks the image by the page view id set in GuideActivity; ids other than 1 to 3 are
        // ignored.
        switch (pageId) {
            case 1:
                activity.start1Image.setAlpha(alpha);
                break;
            case 2:
                activity.start2Image.setAlpha(alpha);
                break;
            case 3:
                activity.start3Image.setAlpha(alpha);
                break;
        }
    }
}
