/*
 * Checks the new and confirm passwords before a reset. Each must be 8 to 16 characters long and
 * the two must match; only then does resetPassword receive the new password.
 */
package com.solnovel.app.login;

import android.graphics.Color;
import android.view.View;

import com.solnovel.app.R;

class PwdResetClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    PwdResetClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String newPwd = this.activity.newPwdEdit.getText().toString();
        // The new password is checked first. For example, a 7-character entry fails here and takes
        // focus, so the confirm field is not checked yet.
        if (newPwd.length() < 8 || newPwd.length() > 16) {
            this.activity.newPwdTip.setVisibility(View.VISIBLE);
            this.activity.newPwdTip.setText(R.string.signup_pwd_normal);
            this.activity.newPwdTip.setTextColor(Color.RED);
            this.activity.newPwdEdit.requestFocus();
            return;
        }
        String confirmPwd = this.activity.confirmPwdEdit.getText().toString();
        // The confirm field gets the same 8-to-16 length check, and a failure moves focus to it.
        if (confirmPwd.length() < 8 || confirmPwd.length() > 16) {
            this.activity.confirmPwdTip.setVisibility(View.VISIBLE);
            this.activity.confirmPwdTip.setText(R.string.signup_pwd_normal);
            this.activity.confirmPwdTip.setTextColor(Color.RED);
            this.activity.confirmPwdEdit.requestFocus();
        } else if (!newPwd.equals(confirmPwd)) {
            // Both lengths are valid but the texts differ, so the red mismatch tip is shown and
            // focus stays where it was.
            this.activity.confirmPwdTip.setVisibility(View.VISIBLE);
            this.activity.confirmPwdTip.setText(R.string.findpw_pw_no_same);
            this.activity.confirmPwdTip.setTextColor(Color.RED);
        } else {
            this.activity.resetPassword(newPwd);
        }
    }
}
