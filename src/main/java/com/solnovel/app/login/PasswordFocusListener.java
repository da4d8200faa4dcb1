/*
 * Keeps the password hint and clear icon in step with focus. While the field has focus, both
 * appear only if it holds text. Losing focus always hides both. This matches how the password text
 * watcher treats empty and non-empty input.
 */
package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PasswordFocusListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A focused but empty field shows no clear icon, because there is nothing to clear.
            if (TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
                activity.passwordClearIcon.setVisibility(View.INVISIBLE);
                activity.passwordTip.setVisibility(View.GONE);
            } else {
                activity.passwordTip.setVisibility(View.VISIBLE);
                activity.passwordClearIcon.setVisibility(View.VISIBLE);
                activity.passwordTip.setTextColor(activity
                        .getResources().getColor(R.color.signup_text_tip_color));
                activity.passwordTip.setText(R.string.user_password_str2);
            }
        } else {
            // GONE removes the hint from the layout, while the icon is only made INVISIBLE so it
            // keeps its space.
            activity.passwordTip.setVisibility(View.GONE);
            activity.passwordClearIcon.setVisibility(View.INVISIBLE);
        }
    }
}
