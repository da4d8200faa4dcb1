/*
 * Resolves the page's confirm dialog as accepted when OK is tapped, so the script's confirm() call
 * returns true.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class OkConfirmListener implements DialogInterface.OnClickListener {
    OkConfirmListener(WebDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }

    final WebDialogChromeClient owner;
    private final JsResult result;
}
