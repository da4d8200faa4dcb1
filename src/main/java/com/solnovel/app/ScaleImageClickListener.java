/*
 * Opens ScaleImageViewActivity with the URL captured at construction, passed under the extra key
 * "ScaleImageViewActivity". Starting it from the activity keeps it in the current task.
 */
package com.solnovel.app;

import android.content.Intent;
import android.view.View;

class ScaleImageClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(),
				ScaleImageViewActivity.class);
		intent.putExtra("ScaleImageViewActivity", url);
		activity.startActivity(intent);
	}

	private final String url;

	ScaleImageClickListener(ProductDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	final ProductDetailActivity activity;
}
