/*
 * Cancels the JsPromptResult when the prompt dialog's Cancel button is tapped, so the page's
 * prompt() call returns null instead of any typed text.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {
    PromptCancelListener(WebDialogChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }

    final WebDialogChromeClient owner;
    private final JsPromptResult result;
}
