/*
 * Keeps the user name hint and clear icon in step with focus. While the field has focus, both
 * appear only if it holds text, and the hint uses the tip color. Losing focus always hides both.
 * This matches what UserNameWatcher does as the text changes.
 */
package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class UserNameFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    UserNameFocusListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A focused but empty field shows no clear icon, because there is nothing to clear.
            if (TextUtils.isEmpty(activity.userNameEdit.getText().toString())) {
                activity.userNameClearIcon.setVisibility(View.INVISIBLE);
                activity.userNameTip.setVisibility(View.GONE);
            } else {
                activity.userNameTip.setVisibility(View.VISIBLE);
                activity.userNameClearIcon.setVisibility(View.VISIBLE);
                activity.userNameTip.setTextColor(activity
                        .getResources().getColor(R.color.signup_text_tip_color));
                activity.userNameTip.setText(R.string.user_name_str2);
            }
        } else {
            // GONE removes the hint from the layout, while the icon is only made INVISIBLE so it
            // keeps its space.
            activity.userNameTip.setVisibility(View.GONE);
            activity.userNameClearIcon.setVisibility(View.INVISIBLE);
        }
    }
}
