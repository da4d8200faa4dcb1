/*
 * OK handler for the order_outdate alert dialog. Confirming the JsResult lets the page continue
 * after its alert.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOutdateListener
implements android.content.DialogInterface.OnClickListener
{

final MeWebChromeClient owner;
private final JsResult result;

JsAlertOutdateListener(MeWebChromeClient owner, JsResult result)
{
    this.owner = owner;
    this.result = result;
}

public void onClick(DialogInterface dialog, int which)
{
	result.confirm();
}
}
