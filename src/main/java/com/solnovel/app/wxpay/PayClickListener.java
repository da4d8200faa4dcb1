/*
 * Each click executes a new PayTask, built through the WXPayActivity instance because it is an
 * inner class.
 */
package com.solnovel.app.wxpay;

import android.view.View;
import android.view.View.OnClickListener;

class PayClickListener implements OnClickListener{

	final WXPayActivity activity;
	PayClickListener(WXPayActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.new PayTask().execute();
	}
}
