/*
 * Dismiss listener that sets pendingRefresh to false on the fragment of its
 * ParentFragmentMeWebViewClient.
 */
package com.solnovel.app;

import android.content.DialogInterface;

/**
 * Dismissal follows both buttons and a cancel, so pendingRefresh is cleared on every exit from the
 * dialog.
 */
class MeCloseChatDismissListener implements DialogInterface.OnDismissListener {

    final ParentFragmentMeWebViewClient owner;


    MeCloseChatDismissListener(ParentFragmentMeWebViewClient owner) {

        this.owner = owner;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // When OK is pressed this runs after the confirm listener's onClick, because AlertDialog
        // dismisses only after the button handler returns.
        owner.fragment.pendingRefresh = false;
    }

}
