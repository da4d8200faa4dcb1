package com.solnovel.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PromptKeyBlocker implements DialogInterface.OnKeyListener {
    PromptKeyBlocker(WebDialogChromeClient owner) { this.owner = owner; }

    @Override
    public boolean onKey(DialogInterface dialog,
            int keyCode, KeyEvent event) {
        // Consumes every key, including Back, so only the dialog buttons can close it.
        return true;
    }

    final WebDialogChromeClient owner;
}
