/*
 * Resolves the page's confirm dialog as cancelled when its Cancel button is tapped, so the
 * script's confirm() call returns false.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(WebDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }

    final WebDialogChromeClient owner;
    private final JsResult result;
}
