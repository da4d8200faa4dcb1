/*
 * Clear-icon listener that empties the signup username field, which also fires any text watchers
 * attached to that field.
 */
package com.solnovel.app.login;

import android.view.View;

class SignupClearUserNameListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupClearUserNameListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.userEdit.setText("");
    }
}
