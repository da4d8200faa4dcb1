package com.solnovel.app.login;

import android.view.View;

import com.solnovel.app.R;

class PwdResetClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    PwdResetClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String strPw1 = this.activity.pw1Edit.getText().toString();
        // Length must be 8 to 16 inclusive: 7 or 17 characters are rejected, 8 and 16 pass.
        if (strPw1.length() < 8 || strPw1.length() > 16) {
            this.activity.pw1Tip.setVisibility(0);
            this.activity.pw1Tip.setText(R.string.signup_pwd_normal);
            this.activity.pw1Tip.setTextColor(-65536);
            this.activity.pw1Edit.requestFocus();
            return;
        }
        // The confirm field is checked only after the first passes. resetPassword runs only when
        // both lengths pass and the values match.
        String strPw2 = this.activity.pw2Edit.getText().toString();
        if (strPw2.length() < 8 || strPw2.length() > 16) {
            this.activity.pw2Tip.setVisibility(0);
            this.activity.pw2Tip.setText(R.string.signup_pwd_normal);
            this.activity.pw2Tip.setTextColor(-65536);
            this.activity.pw2Edit.requestFocus();
        } else if (!strPw1.equals(strPw2)) {
            this.activity.pw2Tip.setVisibility(0);
            this.activity.pw2Tip.setText(R.string.findpw_pw_no_same);
            this.activity.pw2Tip.setTextColor(-65536);
        } else {
            this.activity.resetPassword(strPw1);
        }
    }
}
