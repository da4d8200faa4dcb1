/*
 * Handles the OK button of the close-chat dialog that HomeWebViewClient builds. It scrolls the
 * home fragment to the top and, if a product URL is pending, opens that URL in
 * ProductDetailActivity.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

class CloseChatOkListener
implements android.content.DialogInterface.OnClickListener
{

final HomeWebViewClient owner;

CloseChatOkListener(HomeWebViewClient owner)
{
    this.owner = owner;
}

public void onClick(DialogInterface dialog, int which) {
	owner.fragment.scrollToTop();
	// TextUtils.isEmpty treats null and "" alike, so either one skips the product launch and only
	// the scroll happens.
	if (!TextUtils.isEmpty(owner.fragment.pendingUrl)) {
		Intent intentNative = new Intent(owner.fragment.getActivity().getApplicationContext(), ProductDetailActivity.class);
		owner.fragment.countryRedirect = false;
		intentNative.putExtra("ProductDetailActivity", owner.fragment.pendingUrl);
		owner.fragment.startActivityForResult(intentNative, 89);
	}
			
}
}
