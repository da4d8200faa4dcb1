/*
 * Reports the tapped banner's link to the pager adapter's result callback.
 */
package com.solnovel.app;

import android.view.View;

import com.solnovel.app.model.Banner;

class HomeBannerClickListener implements View.OnClickListener {

	private final Banner item;

	final HomeBannerPagerAdapter owner;

	HomeBannerClickListener(HomeBannerPagerAdapter owner, Banner item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		// The callback is read at click time and may be null, in which case the tap does nothing.
		if (owner.itemListener != null) {
			owner.itemListener.onResult(item.getLink());
		}
	}
}
