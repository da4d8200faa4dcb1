/*
 * Sends a single join request for the product's default goods id when the view is clicked, and
 * shows the activity's progress dialog while it runs. The POST body is built as gid plus the id,
 * and HttpsDownloadTask delivers its outcome to the activity's handler with code 86.
 */
package com.solnovel.app;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.solnovel.app.product.detail.ProductDetail;
import com.solnovel.app.utils.AppUtils;
import com.solnovel.app.utils.HttpsDownloadTask;

class JoinClientClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    private final ProductDetail product;
    
    JoinClientClickListener(ProductDetailActivity activity, ProductDetail product) {
        this.activity = activity;
        this.product = product;
    }

	@Override
	public void onClick(View v) {
		// joinRequested lets the join request go out once. It is set right after execute and never
		// reset here, so later clicks do nothing.
		if(!activity.joinRequested) {
		    // The dialog is created on first use and reused on later clicks. It is shown only if
		    // it is not already visible.
		    if(activity.progressDialog == null) {
		        activity.progressDialog = AppUtils.createProgressDialog(activity, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		    }
		    
		    if(!activity.progressDialog.isShowing()) {
	        	activity.progressDialog.show();
	        }
			StringBuilder params = new StringBuilder();
			params.append("gid=" + product.getDefaultGoodsId());	
			// getBytes uses the platform default charset. For example, an id of 123 gives the body
			// gid=123.
			byte[] postData = params.toString().getBytes();
			HttpsDownloadTask task = new HttpsDownloadTask(activity,
					postData, 86, activity.handler);
			task.execute("http://app.shop.example/Client/join");
			activity.joinRequested = true;
		}
	}

}
