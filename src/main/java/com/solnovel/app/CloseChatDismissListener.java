/*
 * Clears the cart's reloadPending flag whenever the close-chat dialog goes away, so the web view
 * handles link taps again.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class CloseChatDismissListener implements DialogInterface.OnDismissListener {
    final CartWebViewClient owner;

    CloseChatDismissListener(CartWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.cart.reloadPending = false;
    }
}
