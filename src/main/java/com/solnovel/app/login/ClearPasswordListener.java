/*
 * Clears the login password field on click and puts focus back in it, so the user can type a new
 * password right away.
 */
package com.solnovel.app.login;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearPasswordListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
        activity.passwordEdit.requestFocus();
    }
}
