package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener
implements android.content.DialogInterface.OnClickListener
{

final MeWebChromeClient owner;
private final JsResult result;

JsConfirmCancelListener(MeWebChromeClient mewebchromeclient, JsResult jsresult)
{
    owner = mewebchromeclient;
    result = jsresult;
}

public void onClick(DialogInterface dialogInterface, int i)
{
    // Makes confirm() in the page return false.
    result.cancel();
}
}
