/*
 * Text watcher for the login screen's password field that shows or hides its clear icon and
 * neutral password hint as text appears or disappears; the before and after callbacks do nothing.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
import com.solnovel.app.R;

class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text shows the icon and a neutral hint. Empty text makes the icon INVISIBLE,
        // which keeps its space, and the tip GONE.
        if(!TextUtils.isEmpty(s)) {
            this.activity.passwordClearIcon.setVisibility(View.VISIBLE);
            this.activity.passwordTip.setVisibility(View.VISIBLE);
            // The color is reset on every change, so any red error left in the tip turns neutral
            // as soon as the user types.
            this.activity.passwordTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            this.activity.passwordTip.setText(R.string.user_password_str2);
        } else {
            this.activity.passwordClearIcon.setVisibility(View.INVISIBLE);
            this.activity.passwordTip.setVisibility(View.GONE);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
