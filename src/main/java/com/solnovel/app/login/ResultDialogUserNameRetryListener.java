/*
 * Dialog button listener used for long username errors from registration; it refocuses the
 * username field so the name can be edited.
 */
package com.solnovel.app.login;

import android.content.DialogInterface;

class ResultDialogUserNameRetryListener implements DialogInterface.OnClickListener {
    final SignupResultHandler handler;

    ResultDialogUserNameRetryListener(SignupResultHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.activity.userEdit.requestFocus();
    }
}
