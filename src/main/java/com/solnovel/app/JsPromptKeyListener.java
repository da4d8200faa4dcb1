package com.solnovel.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;

/**
 * Logs and consumes every key, including Back, so keys never dismiss the prompt dialog.
 */
class JsPromptKeyListener implements DialogInterface.OnKeyListener {

	final WebChromeClient chromeClient;

	JsPromptKeyListener(WebChromeClient chromeClient) {
		this.chromeClient = chromeClient;
		
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Log.e("onJsPrompt", "keyCode==" + keyCode + "event="+ event);
		return true;
	}

}
