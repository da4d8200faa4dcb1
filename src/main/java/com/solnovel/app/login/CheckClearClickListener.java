/*
 * Clear-button listener that empties whichever input the signup check screen is showing, checking
 * the phone field first and then the code field.
 */
package com.solnovel.app.login;

import android.view.View;

class CheckClearClickListener implements View.OnClickListener {
    final SignupCheckActivity activity;

    CheckClearClickListener(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // If both fields are visible, only the phone field is cleared; if neither is visible, the
        // tap does nothing.
        if(this.activity.phoneInput.getVisibility() == View.VISIBLE) {
            this.activity.phoneInput.setText("");
        } else if(this.activity.checkInput.getVisibility() == View.VISIBLE) {
            this.activity.checkInput.setText("");
        }

    }
}
