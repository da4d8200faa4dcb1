/*
 * OK handler for the alert dialog that shows any unmatched alert text; confirming the JsResult
 * lets the page's blocked alert() call return.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertDefaultOkListener implements DialogInterface.OnClickListener
{
    final PayWebChromeClient chromeClient;

    private final JsResult result;

    JsAlertDefaultOkListener(PayWebChromeClient chromeClient, JsResult result)
    {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.result.confirm();
    }
}
