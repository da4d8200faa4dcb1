package com.solnovel.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class JsPromptKeyListener
implements android.content.DialogInterface.OnKeyListener
{

final MeWebChromeClient owner;

JsPromptKeyListener(MeWebChromeClient mewebchromeclient)
{
    owner = mewebchromeclient;
}

public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
{
    // Returns true for every key, back included, so the prompt cannot be closed by keys. Each key
    // is logged at error level.
    Log.e("onJsPrompt", (new StringBuilder("keyCode==")).append(keyCode).append("event=").append(event).toString());
    return true;
}
}
