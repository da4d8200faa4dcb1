/*
 * Dialog button listener that puts focus back on the signup username field after
 * SignupResultHandler's name-check error dialog.
 */
package com.solnovel.app.login;

import android.content.DialogInterface;

class ResultDialogUserNameFocusListener implements DialogInterface.OnClickListener {
    final SignupResultHandler handler;

    ResultDialogUserNameFocusListener(SignupResultHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.activity.userEdit.requestFocus();
    }
}
