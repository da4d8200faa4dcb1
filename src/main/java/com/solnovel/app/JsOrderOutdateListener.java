/*
 * Confirms the pending JavaScript alert when OK is tapped on the order-outdated dialog, which
 * shows an app tip in place of the page's message.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsOrderOutdateListener implements DialogInterface.OnClickListener{
	
	final ParentFragmentCartChromeClient chromeClient; 
	private final JsResult result;

	JsOrderOutdateListener(ParentFragmentCartChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();						
	}

}
