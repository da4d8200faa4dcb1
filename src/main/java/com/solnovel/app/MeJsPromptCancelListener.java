/*
 * Negative-button handler that MeWebChromeClient attaches to its JavaScript prompt dialog, holding
 * that prompt's JsPromptResult.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * Negative button of a JavaScript prompt: cancels it, so the page's prompt call returns with no
 * value.
 */
class MeJsPromptCancelListener implements DialogInterface.OnClickListener{
    final MeWebChromeClient owner;
	private final JsPromptResult result;
	
	MeJsPromptCancelListener(MeWebChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Until cancel or confirm is called on the result, the page's script stays blocked.
		result.cancel();
	}
	
}
