/*
 * Answers a JavaScript prompt with the text in the dialog's field when OK is tapped.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements DialogInterface.OnClickListener {


	final ParentFragmentCartChromeClient chromeClient; 
	private final JsPromptResult result;
	private final EditText input;

	JsPromptOkListener(ParentFragmentCartChromeClient chromeClient, JsPromptResult result, EditText input) {
		this.chromeClient = chromeClient;		
		this.result = result;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is read at click time, so text edited in the dialog, or the untouched default
		// text, becomes prompt()'s return value.
		String value = input.getText().toString();
		result.confirm(value);   
	}

}
