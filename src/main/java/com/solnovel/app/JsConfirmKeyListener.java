/*
 * Logs every key pressed on the JavaScript confirm dialog and reports each one as consumed, so no
 * key, Back included, closes the dialog.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class JsConfirmKeyListener implements DialogInterface.OnKeyListener {

	final ParentFragmentCartChromeClient chromeClient;

	JsConfirmKeyListener(ParentFragmentCartChromeClient chromeClient) {
		this.chromeClient = chromeClient;


	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Log.e("onJsConfirm", "keyCode==" + keyCode + "event="+ event);
		return true;
	}

}
