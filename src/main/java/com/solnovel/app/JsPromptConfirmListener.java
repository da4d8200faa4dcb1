/*
 * Answers a JavaScript prompt when its dialog's confirm button is clicked. The EditText's current
 * text goes back through JsPromptResult.confirm, so the page's pending prompt call returns that
 * string.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptConfirmListener implements DialogInterface.OnClickListener{
    final MeWebChromeClient owner;
	private final JsPromptResult  promptResult;
	private final EditText input;
	
	JsPromptConfirmListener(MeWebChromeClient owner, 
    						JsPromptResult  promptResult,
    						EditText input) {
        this.owner = owner;
        this.promptResult = promptResult;
        this.input = input;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		promptResult.confirm(input.getText().toString());
	}
	
}
