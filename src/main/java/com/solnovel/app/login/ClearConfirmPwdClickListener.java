/*
 * Empties the confirm-password field of the password-recovery activity on each click, whatever
 * view was clicked.
 */
package com.solnovel.app.login;

import android.view.View;

class ClearConfirmPwdClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    ClearConfirmPwdClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmPwdEdit.setText("");
    }
}
