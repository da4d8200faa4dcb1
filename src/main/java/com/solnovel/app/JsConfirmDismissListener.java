package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Answers false (null for a prompt) when the confirm or prompt dialog is cancelled without a
 * button, so the script is not left waiting.
 */
class JsConfirmDismissListener implements DialogInterface.OnCancelListener {

	final ParentFragmentCartChromeClient chromeClient; 
	private final JsResult result;

	JsConfirmDismissListener(ParentFragmentCartChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;					
		this.result = result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();			
	}

}
