package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    DialogCancelListener(WebDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Any cancel of the dialog still resolves the result, so confirm() returns false and
        // prompt() null.
        result.cancel();
    }

    final WebDialogChromeClient owner;
    private final JsResult result;
}
