/*
 * Negative-button handler for PayWebChromeClient's prompt dialog, answering the JsPromptResult it
 * was built with.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * Cancel on a page prompt(), so the script receives null.
 */
class ShowByJsPromptCancelListener implements DialogInterface.OnClickListener
{
    final PayWebChromeClient chromeClient;

    private final JsPromptResult result;

    ShowByJsPromptCancelListener(PayWebChromeClient chromeClient, JsPromptResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Until this listener or the OK listener answers, the page script waiting on prompt()
        // stays blocked.
        this.result.cancel();
    }
}
