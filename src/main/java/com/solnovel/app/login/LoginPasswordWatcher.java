package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.solnovel.app.R;

/**
 * Keeps the login password's clear icon and hint in step with whether the field has any text.
 */
class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text shows the icon and a neutral hint. Empty text makes the icon INVISIBLE
        // (4), which keeps its space, and the tip GONE (8).
        if(!TextUtils.isEmpty(s)) {
            this.activity.passwordClearIcon.setVisibility(0);
            this.activity.passwordTip.setVisibility(0);
            this.activity.passwordTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            this.activity.passwordTip.setText(R.string.user_password_str2);
        } else {
            this.activity.passwordClearIcon.setVisibility(4);
            this.activity.passwordTip.setVisibility(8);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
