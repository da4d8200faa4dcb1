/*
 * Key listener for the confirm dialog built by MeWebChromeClient.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Logs every key sent to the JavaScript confirm dialog and consumes it.
 */
class MeJsConfirmKeyListener implements DialogInterface.OnKeyListener {
    final MeWebChromeClient owner;

    MeJsConfirmKeyListener(MeWebChromeClient owner) {
        this.owner = owner;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	// Logged at error level with the key code and the full event, for both the press and the
    	// release of every key.
    	Log.e("onJsConfirm", "keyCode==" + keyCode + "event="+ event);
		// Returning true marks every key, including Back, as handled, so the dialog's default key
		// handling never runs.
		return true;
	}

}
