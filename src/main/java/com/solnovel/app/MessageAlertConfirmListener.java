/*
 * OK-button handler for an alert dialog from WebDialogChromeClient, answering the JsResult it was
 * built with.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class MessageAlertConfirmListener implements DialogInterface.OnClickListener {
    MessageAlertConfirmListener(WebDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Used for the plain alert path; OK confirms and lets the page script continue.
        result.confirm();
    }

    final WebDialogChromeClient owner;
    /**
     * The page's alert() call stays blocked until this result is answered.
     */
    private final JsResult result;
}
