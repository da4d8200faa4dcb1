/*
 * OK handler for the order-outdated alert dialog; confirming the JsResult lets the page's waiting
 * alert() call return and its script continue.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsOrderOutdateOkListener implements DialogInterface.OnClickListener
{
    final PayWebChromeClient chromeClient;

    private final JsResult result;

    JsOrderOutdateOkListener(PayWebChromeClient chromeClient, JsResult result)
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
