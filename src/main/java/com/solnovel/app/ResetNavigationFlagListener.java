/*
 * Clears the host activity's navigating flag when the close-chat dialog is dismissed, after either
 * button or a cancel, so links work again.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class ResetNavigationFlagListener implements DialogInterface.OnDismissListener {

    final ShowByWebViewClient client;

    ResetNavigationFlagListener(ShowByWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        client.activity.navigating = false;
    }
}
