/*
 * Finishes the order screen with RESULT_OK, reusing the activity's own launch intent as the result
 * with ORDER_GO_INDEX set to home for the caller to read.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class GoHomeListener implements View.OnClickListener {

	final OrderActivity activity;

	GoHomeListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = activity.getIntent();
		i.putExtra("ORDER_GO_INDEX", "home");
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
