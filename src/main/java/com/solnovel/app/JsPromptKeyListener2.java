package com.solnovel.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Swallows every key on the prompt dialog, including back, and only logs it.
 */
class JsPromptKeyListener2 implements DialogInterface.OnKeyListener
{
    final PayWebChromeClient chromeClient;

    JsPromptKeyListener2(PayWebChromeClient chromeClient)
    {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        Log.e("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
        return true;
    }
}
