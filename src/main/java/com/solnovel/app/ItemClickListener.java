package com.solnovel.app;

import android.view.View;

import com.solnovel.app.model.Banner;

class ItemClickListener implements View.OnClickListener {

	private final Banner item;

	final BannerPagerAdapter2 owner;

	ItemClickListener(BannerPagerAdapter2 owner, Banner item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		if (owner.itemListener != null) {
			owner.itemListener.onResult(item.getLink());
		}
	}
}
