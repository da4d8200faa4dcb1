/*
 * Click listener that sends a tap to the signup activity's onBackPressed, acting like the system
 * Back key.
 */
package com.solnovel.app.login;

import android.view.View;

class SignupBackClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupBackClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
