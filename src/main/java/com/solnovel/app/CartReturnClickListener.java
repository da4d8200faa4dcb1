/*
 * Ends the detail screen with RESULT_OK. The launching intent is reused as the result data, with
 * "cart" under the screen's key plus a go_root extra.
 */
package com.solnovel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CartReturnClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent myIntent = activity.getIntent();
		//把返回数据存入Intent
		myIntent.putExtra("ProductDetailActivity", "cart");
		myIntent.putExtra("go_root", "go_root");
		//设置返回数据
		activity.setResult(Activity.RESULT_OK, myIntent);
		activity.finish();
	}

	CartReturnClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}
	final ProductDetailActivity activity;
}
