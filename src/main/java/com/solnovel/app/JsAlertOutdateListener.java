package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOutdateListener
implements android.content.DialogInterface.OnClickListener
{

final MeWebChromeClient owner;
private final JsResult result;

JsAlertOutdateListener(MeWebChromeClient mewebchromeclient, JsResult jsresult)
{
    owner = mewebchromeclient;
    result = jsresult;
}

public void onClick(DialogInterface dialogInterface, int i)
{
	// Confirming releases the page's blocked alert() call.
	result.confirm();
}
}
