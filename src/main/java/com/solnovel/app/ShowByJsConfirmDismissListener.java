/*
 * Cancel listener for PayWebChromeClient's confirm dialog, fired when the dialog is canceled
 * rather than closed by a button.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Covers a confirm or prompt dialog canceled without a button, so the page still gets false (null
 * for a prompt).
 */
class ShowByJsConfirmDismissListener implements DialogInterface.OnCancelListener
{
    final PayWebChromeClient chromeClient;

    private final JsResult result;

    ShowByJsConfirmDismissListener(PayWebChromeClient chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Without this, canceling would leave the page's confirm call unanswered and its script
        // blocked.
        this.result.cancel();
    }
}
