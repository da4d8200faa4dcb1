package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * Negative button of a JavaScript prompt: cancels it, so the page's prompt call returns with no
 * value.
 */
class JsPromptCancelListener2 implements DialogInterface.OnClickListener{
    final MeWebChromeClient owner;
	private final JsPromptResult promptResult2;
	
	JsPromptCancelListener2(MeWebChromeClient owner, JsPromptResult promptResult2) {
        this.owner = owner;
        this.promptResult2 = promptResult2;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		promptResult2.cancel();
	}
	
}
