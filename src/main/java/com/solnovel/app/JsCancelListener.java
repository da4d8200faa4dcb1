package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Settles a JavaScript dialog when the user cancels it, so the page's pending confirm/prompt call
 * returns. If the result is never confirmed or cancelled, that call never returns.
 */
class JsCancelListener implements DialogInterface.OnCancelListener {
    final MeWebChromeClient owner;
	private final JsResult result;
	
	JsCancelListener(MeWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling reports the dialog to the page as dismissed without a value.
		result.cancel();
	}

}
