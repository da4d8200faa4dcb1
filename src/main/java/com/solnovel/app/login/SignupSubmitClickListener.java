/*
 * Submit listener for signup that validates in a fixed order (password first, then username, then
 * whether a name check is already running) and only then starts checkUserName.
 */
package com.solnovel.app.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solnovel.app.R;

class SignupSubmitClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupSubmitClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String tip;
        // The password is checked before the username, so when both are empty only the password
        // field gets focus and a red prompt.
        if(TextUtils.isEmpty(this.activity.passwordEdit.getText().toString())) {
            this.activity.passwordEdit.requestFocus();
            this.activity.passwordTip.setText(R.string.signup_pwd_no);
            this.activity.passwordTip.setTextColor(Color.RED);
            this.activity.passwordTip.setVisibility(View.VISIBLE);
        } else if(TextUtils.isEmpty(this.activity.userEdit.getText().toString())) {
            this.activity.userEdit.requestFocus();
            this.activity.userTip.setText(R.string.signup_user_no);
            this.activity.userTip.setTextColor(Color.RED);
            this.activity.userTip.setVisibility(View.VISIBLE);
        } else if(this.activity.checkingName) {
            tip = this.activity.getString(R.string.checking_name);
            Toast.makeText(this.activity, tip, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.checkUserName();
            // Disabling the button blocks a second submit; SignupResultHandler re-enables it when
            // the check reply arrives.
            this.activity.finishButton.setEnabled(false);
        }

    }
}
