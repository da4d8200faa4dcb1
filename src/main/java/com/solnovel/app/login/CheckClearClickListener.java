package com.solnovel.app.login;

import android.view.View;

/**
 * Clears whichever input is visible, and checks the phone input first.
 */
class CheckClearClickListener implements View.OnClickListener {
    final SignupCheckActivity activity;

    CheckClearClickListener(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(this.activity.phoneInput.getVisibility() == 0) {
            this.activity.phoneInput.setText("");
        } else if(this.activity.checkInput.getVisibility() == 0) {
            this.activity.checkInput.setText("");
        }

    }
}
