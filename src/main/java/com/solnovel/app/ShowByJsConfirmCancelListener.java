/*
 * Negative-button handler for a confirm dialog shown by PayWebChromeClient, answering the JsResult
 * it was built with.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel button on a page confirm(), which makes it return false.
 */
class ShowByJsConfirmCancelListener implements DialogInterface.OnClickListener
{
    final PayWebChromeClient chromeClient;

    private final JsResult result;

    ShowByJsConfirmCancelListener(PayWebChromeClient chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Answers the result, so the page script that was blocked until then resumes.
        this.result.cancel();
    }
}
