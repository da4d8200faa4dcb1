package com.solnovel.app;

import android.content.DialogInterface;

/**
 * Negative button of the close-chat dialog. It leaves the page where it is; pendingRefresh is
 * cleared by the dismiss listener.
 */
class CloseChatCancelListener implements DialogInterface.OnClickListener {

    final ParentFragmentMeWebViewClient owner;


    CloseChatCancelListener(ParentFragmentMeWebViewClient owner) {

        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing......

    }

}
