/*
 * Positive-button handler for PayWebChromeClient's prompt dialog, answering its JsPromptResult
 * with the text in the dialog's EditText.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * Reads the field at click time, so the page gets the text as edited rather than the default
 * value.
 */
class ShowByJsPromptOkListener implements DialogInterface.OnClickListener
{
    final PayWebChromeClient chromeClient;

    private final EditText input;

    private final JsPromptResult result;

    ShowByJsPromptOkListener(PayWebChromeClient chromeClient, JsPromptResult result, EditText input)
    {
        this.chromeClient = chromeClient;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String value = this.input.getText().toString();
        // The text is passed as typed, without trimming; an empty field gives the page an empty
        // string, not null.
        this.result.confirm(value);
    }
}
