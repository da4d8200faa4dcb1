package com.solnovel.app;

import android.content.Intent;
import android.view.View;

/**
 * Opens ScaleImageViewActivity, passing the image url under the extra named after that activity.
 */
class ScaleImageClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.setClass(activity.getApplicationContext(),
				ScaleImageViewActivity.class);
		it.putExtra("ScaleImageViewActivity", url);
		activity.startActivity(it);
	}

	private final String url;

	ScaleImageClickListener(ProductDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	final ProductDetailActivity activity;
}
