package com.solnovel.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PromptKeyBlocker implements DialogInterface.OnKeyListener {
    PromptKeyBlocker(WebDialogChromeClient owner) { this.owner = owner; }

    @Override
    public boolean onKey(DialogInterface dialog,
            int keyCode, KeyEvent event) {
        // Consumes Back, so only the dialog buttons (or a tap outside) can close it; other keys
        // reach the text field.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    final WebDialogChromeClient owner;
}
