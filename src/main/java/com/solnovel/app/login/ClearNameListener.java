/*
 * Clears the login user name field on click and puts focus back in it, so the user can type a new
 * name right away.
 */
package com.solnovel.app.login;

import android.view.View;

class ClearNameListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearNameListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.userNameEdit.setText("");
        activity.userNameEdit.requestFocus();
    }
}
