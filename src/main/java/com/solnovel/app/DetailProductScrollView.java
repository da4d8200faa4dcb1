/*
 * ScrollView that hands each scroll position change to one optional listener after the framework
 * has handled it. The listener sits in a single field that the accessor pair sets and reads. While
 * it is null, scrolling works normally and no callback is made.
 */
package com.solnovel.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports scroll position changes to an
 * {@link OnScrollChangeListener}.
 */
public class DetailProductScrollView extends ScrollView {

	private OnScrollChangeListener scrollListener;

	public DetailProductScrollView(Context context) {
		super(context);
	}

	public DetailProductScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailProductScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * l and t are the new horizontal and vertical offsets, and oldl and oldt are the previous
	 * ones, in the order ScrollView passes them.
	 */
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null)
			scrollListener.onScroll(l, t, oldl, oldt);
	}

	public OnScrollChangeListener getOnScrollChangeListener() {
		return scrollListener;
	}

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		scrollListener = listener;
	}

	public static interface OnScrollChangeListener {
		public void onScroll(int l, int t, int oldl, int oldt);
	}
}
