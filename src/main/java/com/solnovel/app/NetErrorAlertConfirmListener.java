/*
 * OK-button handler for the network-error alert from WebDialogChromeClient, confirming the
 * JsResult it was built with.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class NetErrorAlertConfirmListener implements DialogInterface.OnClickListener {
    NetErrorAlertConfirmListener(WebDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming releases the page script blocked on its network-error alert.
        result.confirm();
    }

    final WebDialogChromeClient owner;
    /**
     * The owner is stored, but onClick uses only this result.
     */
    private final JsResult result;
}
