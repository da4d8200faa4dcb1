/*
 * Makes the main image pager wrap at its ends. The listener stores the x of a gesture's first move
 * event. On release, a rightward swipe on the first page jumps to loopCount - 1, and a leftward
 * swipe on the last page jumps to loopCount. A wrap consumes the event; otherwise the pager
 * handles it.
 */
package com.solnovel.app;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class PageSwipeTouchListener implements View.OnTouchListener {
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// downX 0 means no start has been recorded for this gesture yet.
			if (downX == 0) {
				downX = event.getX();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getX();
			if (x > downX) {
				if (activity.mainPager.getCurrentItem() == 0) {
					activity.mainPager.setCurrentItem(
							activity.mainAdapter.getLoopCount() - 1, true);
					downX = 0;
					return true;
				}
			} else if (x < downX) {
				if (activity.mainPager.getCurrentItem() == pageCount - 1) {
					activity.mainPager.setCurrentItem(
							activity.mainAdapter.getLoopCount(), true);
					downX = 0;
					return true;
				}
			}
			// A swipe that did not wrap also starts the next one afresh.
			downX = 0;
		}
		return false;
	}

	PageSwipeTouchListener(ProductDetailActivity activity) {
		this.activity = activity;
		this.pageCount = activity.mainAdapter.getCount();
	}

	final ProductDetailActivity activity;

	private float downX;
	private int pageCount;
}
