/*
 * Positive-button handler of the close-chat dialog: it steps the host WebView back one page when
 * it has history, and otherwise finishes the activity.
 */
package com.solnovel.app;

import android.content.DialogInterface;

class ChatCloseConfirmListener implements DialogInterface.OnClickListener {

    final ShowByWebViewClient client;

    ChatCloseConfirmListener(ShowByWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // With no WebView present, the click does nothing at all.
        if (client.activity.webView != null) {
            if (client.activity.webView.canGoBack()) {
                client.activity.webView.goBack();
            } else {
                client.activity.finish();
            }
        }
    }
}
