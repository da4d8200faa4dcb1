/*
 * On each click, compares the API level of the installed WeChat, read through the activity's
 * wxApi, with a fixed minimum and toasts the outcome as true or false.
 */
package com.solnovel.app.wxpay;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class SupportCheckListener implements OnClickListener{

	final WXPayActivity activity;
	SupportCheckListener(WXPayActivity activity){
		this.activity = activity;
	}
	
	// lowest WeChat API level that supports payment
	@Override
	public void onClick(View v) {
		boolean supports = activity.wxApi.getWXAppSupportAPI() >= 0x22000001;
		Toast.makeText(activity, String.valueOf(supports), Toast.LENGTH_SHORT).show();
	}
}
