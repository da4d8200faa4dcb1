/*
 * Dialog button listener that returns focus to the newPwdEdit field of the activity held by
 * FindPwHandler, whichever button was pressed.
 */
package com.solnovel.app.login;

import android.content.DialogInterface;

class ResultDialogPasswordRetryListener implements DialogInterface.OnClickListener {
    final FindPwHandler holder;

    ResultDialogPasswordRetryListener(FindPwHandler handler) {
        this.holder = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.holder.activity.newPwdEdit.requestFocus();
    }
}
