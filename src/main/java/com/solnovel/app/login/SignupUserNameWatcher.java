/*
 * Text watcher for the signup username field that shows its clear icon and neutral hint while the
 * field holds text, and hides both when it is emptied.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
import com.solnovel.app.R;

class SignupUserNameWatcher implements TextWatcher {
    final SignupActivity activity;

    SignupUserNameWatcher(SignupActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(!TextUtils.isEmpty(s)) {
            this.activity.userIcon.setVisibility(View.VISIBLE);
            this.activity.userTip.setVisibility(View.VISIBLE);
            // Rewriting the text and color on each change clears a red error from
            // SignupResultHandler or the submit listener as soon as the user types.
            this.activity.userTip.setText(R.string.signup_user_normal);
            this.activity.userTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
        } else {
            this.activity.userIcon.setVisibility(View.INVISIBLE);
            this.activity.userTip.setVisibility(View.GONE);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
