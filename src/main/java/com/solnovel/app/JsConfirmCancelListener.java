/*
 * Cancels the pending JavaScript confirm when the dialog's Cancel button is tapped, so the page's
 * confirm() call returns false and the script resumes.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {


	final WebChromeClient chromeClient; 
	private final JsResult result;

	JsConfirmCancelListener(WebChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;			
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();		
	}

}
