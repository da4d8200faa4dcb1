/*
 * Cancel button for the close-chat dialog; it does nothing itself, since the dialog's dismiss
 * listener clears the pending flag.
 */
package com.solnovel.app;

import android.content.DialogInterface;
import android.webkit.WebViewClient;

class CloseChatCancelListener implements DialogInterface.OnClickListener {
    final WebViewClient owner;

    CloseChatCancelListener(WebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
