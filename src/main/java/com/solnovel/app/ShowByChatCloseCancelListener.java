/*
 * Button handler with an empty body, so the button's only effect is AlertDialog's automatic
 * dismissal.
 */
package com.solnovel.app;

import android.content.DialogInterface;

/**
 * Negative button of the close-chat dialog. It does nothing itself; the dismiss listener clears
 * the guard.
 */
class ShowByChatCloseCancelListener implements DialogInterface.OnClickListener {

    /**
     * Stored at construction; the empty onClick never reads it.
     */
    final ShowByWebViewClient client;

    ShowByChatCloseCancelListener(ShowByWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
