/*
 * Shows a WeChat Pay screen: onCreate creates the IWXAPI handle and attaches a listener to each of
 * the two buttons, giving each listener the activity. PayTask reads that handle. It opens a
 * progress dialog on the main thread, checks in the background whether WeChat is installed and
 * reports an API level of at least 0x22000001, then closes the dialog and toasts the matching
 * success or failure string.
 */
package com.solnovel.app.wxpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.solnovel.app.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat Pay screen: the pay button runs a PayTask, the check button asks whether the installed
 * WeChat supports payment.
 */
public class WXPayActivity extends Activity {

	/**
	 * Set in onCreate and read from PayTask's background thread, so a PayTask needs onCreate to
	 * have run first.
	 */
	IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxpay_layout);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		findViewById(R.id.pay_btn).setOnClickListener(new PayClickListener(this));
		findViewById(R.id.check_pay_btn).setOnClickListener(new SupportCheckListener(this));
	}

	/**
	 * Asks WeChat for a prepay id while a wait dialog shows, then shows whether one was had. Only
	 * a WeChat that is installed and supports payment (0x22000001) hands one out.
	 */
	class PayTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(WXPayActivity.this, getString(R.string.pay_by_wx),
					getString(R.string.getting_prepayid));
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The && skips the version query when WeChat is not installed, so a missing app gives
			// false.
			return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 0x22000001;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(WXPayActivity.this, result ? R.string.get_prepayid_succ
					: R.string.get_prepayid_fail, Toast.LENGTH_LONG).show();
		}
	}
}
