/*
 * Consumes every key event for the confirm dialog, so Back and other keys never dismiss it; only
 * its buttons resolve it.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConfirmKeyBlocker implements DialogInterface.OnKeyListener {
    ConfirmKeyBlocker(WebDialogChromeClient owner) { this.owner = owner; }

    @Override
    public boolean onKey(DialogInterface dialog,
            int keyCode, KeyEvent event) {
        return true;
    }

    final WebDialogChromeClient owner;
}
