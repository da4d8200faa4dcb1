/*
 * Empties the phone field of the password-recovery activity on each click, whatever view was
 * clicked.
 */
package com.solnovel.app.login;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    ClearPhoneClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.phoneEdit.setText("");
    }
}
