/*
 * Clear-icon listener that empties the signup password field, which also fires any text watchers
 * attached to that field.
 */
package com.solnovel.app.login;

import android.view.View;

class SignupClearPasswordListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupClearPasswordListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.passwordEdit.setText("");
    }
}
