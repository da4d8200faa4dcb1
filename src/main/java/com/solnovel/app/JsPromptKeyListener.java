package com.solnovel.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;

/**
 * Logs every key and consumes Back, so keys never dismiss the prompt dialog; other keys reach its
 * text field.
 */
class JsPromptKeyListener implements DialogInterface.OnKeyListener {

	final WebChromeClient chromeClient;

	JsPromptKeyListener(WebChromeClient chromeClient) {
		this.chromeClient = chromeClient;
		
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Log.e("onJsPrompt", "keyCode==" + keyCode + "event="+ event);
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
