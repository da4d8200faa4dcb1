/*
 * Dialog button listener that moves focus back to the signup password field after
 * SignupResultHandler shows a password error dialog.
 */
package com.solnovel.app.login;

import android.content.DialogInterface;

class ResultDialogPasswordFocusListener implements DialogInterface.OnClickListener {
    final SignupResultHandler handler;

    ResultDialogPasswordFocusListener(SignupResultHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.activity.passwordEdit.requestFocus();
    }
}
