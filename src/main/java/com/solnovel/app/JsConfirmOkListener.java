/*
 * Confirms the pending JavaScript confirm when OK is tapped, so the page's confirm() call returns
 * true and the waiting script resumes.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

class JsConfirmOkListener implements DialogInterface.OnClickListener {


	final WebChromeClient chromeClient; 
	private final JsResult result;

	JsConfirmOkListener(WebChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;		
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
