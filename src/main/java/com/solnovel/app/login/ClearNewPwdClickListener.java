/*
 * Empties the new-password field of the password-recovery activity on each click, whatever view
 * was clicked.
 */
package com.solnovel.app.login;

import android.view.View;

class ClearNewPwdClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    ClearNewPwdClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.newPwdEdit.setText("");
    }
}
