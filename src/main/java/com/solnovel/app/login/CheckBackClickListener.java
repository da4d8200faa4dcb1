/*
 * Click listener that routes a tap to the signup check screen's onBackPressed, the same as the
 * system Back key.
 */
package com.solnovel.app.login;

import android.view.View;

class CheckBackClickListener implements View.OnClickListener {
    final SignupCheckActivity activity;

    CheckBackClickListener(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
