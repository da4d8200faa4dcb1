/*
 * Positive-button handler for PayWebChromeClient's confirm dialog, answering the JsResult it was
 * built with.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * OK on a page confirm(), which makes it return true.
 */
class ShowByJsConfirmOkListener implements DialogInterface.OnClickListener
{
    final PayWebChromeClient chromeClient;

    private final JsResult result;

    ShowByJsConfirmOkListener(PayWebChromeClient chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Answers the result, so the page script waiting on confirm() resumes.
        this.result.confirm();
    }
}
