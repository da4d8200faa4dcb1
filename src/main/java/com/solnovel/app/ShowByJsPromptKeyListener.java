/*
 * Key listener for PayWebChromeClient's prompt dialog.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Logs every key on the prompt dialog and swallows back; other keys reach its text field.
 */
class ShowByJsPromptKeyListener implements DialogInterface.OnKeyListener
{
    final PayWebChromeClient chromeClient;

    ShowByJsPromptKeyListener(PayWebChromeClient chromeClient)
    {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Both the press and the release of each key are logged.
        Log.e("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
        // True only for back, so back can never cancel the dialog and the prompt must be answered
        // through a button.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
