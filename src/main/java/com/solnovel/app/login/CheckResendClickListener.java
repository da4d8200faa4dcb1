/*
 * Resend listener that calls sendMobile again on the signup check activity, the same call
 * CountdownHandler makes after a successful check.
 */
package com.solnovel.app.login;

import android.view.View;

class CheckResendClickListener implements View.OnClickListener {
    final SignupCheckActivity activity;

    CheckResendClickListener(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.sendMobile();
    }
}
