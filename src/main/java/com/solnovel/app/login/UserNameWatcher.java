/*
 * Updates the user name hint and clear icon on every text change. Non-empty text shows both, with
 * the hint in the tip color, and empty text hides both. The before and after callbacks do nothing.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solnovel.app.R;

class UserNameWatcher implements TextWatcher {
    final LoginActivity activity;

    UserNameWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The check runs on the whole current text, so deleting back to empty hides the icon and
        // hint right away.
        if (!TextUtils.isEmpty(text)) {
            activity.userNameClearIcon.setVisibility(View.VISIBLE);
            activity.userNameTip.setVisibility(View.VISIBLE);
            activity.userNameTip.setTextColor(activity
                    .getResources().getColor(R.color.signup_text_tip_color));
            activity.userNameTip.setText(R.string.user_name_str2);
        } else {
            // The icon is made INVISIBLE so it keeps its space, while the hint is made GONE and
            // removed from the layout.
            activity.userNameClearIcon.setVisibility(View.INVISIBLE);
            activity.userNameTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
