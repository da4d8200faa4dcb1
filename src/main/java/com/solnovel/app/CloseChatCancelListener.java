package com.solnovel.app;

import android.content.DialogInterface;

class CloseChatCancelListener implements DialogInterface.OnClickListener {
    final CartWebViewClient owner;

    CloseChatCancelListener(CartWebViewClient owner) {
        this.owner = owner;
    }

    /**
     * Cancel does nothing itself. The dialog still dismisses, and its dismiss listener clears
     * reloadPending.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
