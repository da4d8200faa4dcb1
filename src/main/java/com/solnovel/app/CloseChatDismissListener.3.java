package com.solnovel.app;

import android.content.DialogInterface;

/**
 * Dismissal follows both buttons and a cancel, so pendingRefresh is cleared on every exit from the
 * dialog.
 */
class CloseChatDismissListener implements DialogInterface.OnDismissListener {

    final ParentFragmentMeWebViewClient owner;


    CloseChatDismissListener(ParentFragmentMeWebViewClient owner) {

        this.owner = owner;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.fragment.pendingRefresh = false;
    }

}
