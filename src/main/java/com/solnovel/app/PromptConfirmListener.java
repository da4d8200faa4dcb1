/*
 * Completes the page's prompt with the text in the dialog's input field when OK is tapped, which
 * the script's prompt() call then returns.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptConfirmListener implements DialogInterface.OnClickListener {
    PromptConfirmListener(WebDialogChromeClient owner, JsPromptResult result, EditText inputText) {
        this.owner = owner;
        this.result = result;
        this.input = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read at click time, so the value is whatever the field holds then, an empty string if it
        // was cleared.
        String value = this.input.getText().toString();
        result.confirm(value);
    }

    final WebDialogChromeClient owner;
    private final JsPromptResult result;
    private final EditText input;
}
