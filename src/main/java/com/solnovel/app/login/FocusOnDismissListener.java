/*
 * Serves as a dialog button listener that returns focus to the field given at construction. The
 * login screen uses it so the faulty input is active again once the error dialog is answered.
 */
package com.solnovel.app.login;

import android.content.DialogInterface;
import android.widget.EditText;

class FocusOnDismissListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    private final EditText editText;

    FocusOnDismissListener(LoginActivity loginActivity, EditText et) {
        activity = loginActivity;
        editText = et;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null field leaves focus where it is.
        if (editText != null) {
            editText.requestFocus();
        }
    }
}
