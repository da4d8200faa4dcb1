/*
 * Confirms the pending JavaScript alert when OK is tapped on the plain alert dialog, so the page
 * script waiting on that alert resumes.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertDefaultListener implements DialogInterface.OnClickListener {

	final ParentFragmentCartChromeClient chromeClient; 
	private final JsResult result;

	JsAlertDefaultListener(ParentFragmentCartChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;		
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();			
	}

}
