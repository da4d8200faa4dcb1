/*
 * Key listener for PayWebChromeClient's confirm dialog.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Swallows every key on the confirm dialog, including back, and only logs it.
 */
class ShowByJsConfirmKeyListener implements DialogInterface.OnKeyListener
{
    final PayWebChromeClient chromeClient;

    ShowByJsConfirmKeyListener(PayWebChromeClient chromeClient)
    {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        Log.e("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
        // Because back is consumed here, the back key can never cancel the dialog; it must be
        // closed through its buttons.
        return true;
    }
}
