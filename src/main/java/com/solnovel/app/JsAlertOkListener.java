/*
 * OK handler for the network-error alert dialog; confirming the JsResult releases the page script
 * waiting on that alert() call.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener
{
    final PayWebChromeClient chromeClient;

    private final JsResult result;

    JsAlertOkListener(PayWebChromeClient chromeClient, JsResult result)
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
