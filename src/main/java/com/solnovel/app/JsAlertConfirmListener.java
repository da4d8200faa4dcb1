/*
 * Confirms the page script's pending alert when OK is tapped on the net-error dialog, so the
 * script waiting for that alert resumes.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {

	final ParentFragmentCartChromeClient chromeClient; 
	private final JsResult result;

	JsAlertConfirmListener(ParentFragmentCartChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
