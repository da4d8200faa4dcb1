/*
 * Cancels the pending JavaScript prompt when its Cancel button is tapped, so the page's prompt()
 * call returns null and the script resumes.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {

	final ParentFragmentCartChromeClient chromeClient; 
	private final JsPromptResult result;

	JsPromptCancelListener(ParentFragmentCartChromeClient chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;	
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();					
	}

}
