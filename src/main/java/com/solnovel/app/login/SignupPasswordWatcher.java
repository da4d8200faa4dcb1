/*
 * Text watcher for the signup password field that shows the clear icon and neutral password hint
 * while the field has text, and hides them when the field is emptied.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
import com.solnovel.app.R;

class SignupPasswordWatcher implements TextWatcher {
    final SignupActivity activity;

    SignupPasswordWatcher(SignupActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(!TextUtils.isEmpty(s)) {
            this.activity.passwordIcon.setVisibility(View.VISIBLE);
            this.activity.passwordTip.setVisibility(View.VISIBLE);
            // Resetting the text and color on each change replaces any red message from
            // SignupResultHandler or SignupSubmitClickListener once the user edits.
            this.activity.passwordTip.setText(R.string.signup_pwd_normal);
            this.activity.passwordTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
        } else {
            this.activity.passwordIcon.setVisibility(View.INVISIBLE);
            this.activity.passwordTip.setVisibility(View.GONE);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
