package com.solnovel.app;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class BannerSwipeTouchListener implements View.OnTouchListener {
    private float downX;
    private int pageCount;

    BannerSwipeTouchListener(ParentFragmentHome home) {
        this.home = home;
        // The page count is read once here; later changes to the adapter count are not seen.
        this.pageCount = home.guideAdapter.getCount();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The start point comes from the first MOVE, not DOWN; zero means not yet recorded.
            if (downX == 0) {
                downX = event.getX();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            final float upX = event.getX();
            // Only edge swipes are consumed: right on item 0 or left on the last item; otherwise
            // false lets the pager act. Every way out clears the start point for the next gesture.
            if (upX > downX) {
                if (home.guideViewPager.getCurrentItem() == 0) {
                    home.guideViewPager.setCurrentItem(home.guideAdapter
                            .getStartPosition() - 1, true);
                    downX = 0;
                    return true;
                } else {
                    downX = 0;
                    return false;
                }

            } else if (upX < downX) {
                if (home.guideViewPager.getCurrentItem() == pageCount - 1) {
                    home.guideViewPager.setCurrentItem(home.guideAdapter
                            .getStartPosition(), true);
                    downX = 0;
                    return true;
                } else {
                    downX = 0;
                    return false;
                }

            }
            // A release with no horizontal movement ends the gesture too.
            downX = 0;
        }
        return false;
    }

    final ParentFragmentHome home;
}
