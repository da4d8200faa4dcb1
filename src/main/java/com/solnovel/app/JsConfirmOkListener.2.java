package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener
implements android.content.DialogInterface.OnClickListener
{

final MeWebChromeClient owner;
private final JsResult result;

JsConfirmOkListener(MeWebChromeClient mewebchromeclient, JsResult jsresult)
{
    owner = mewebchromeclient;
    result = jsresult;
}

public void onClick(DialogInterface dialogInterface, int i)
{
    // Makes confirm() in the page return true.
    result.confirm();
}
}
