/*
 * Single focus listener shared by the signup password and username fields; it tells them apart by
 * comparing the view with each field and ignores any other view. On focus, a filled field shows
 * its clear icon and neutral hint, while an empty one hides both; on blur, both are hidden.
 */
package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class SignupFieldFocusListener implements View.OnFocusChangeListener {
    final SignupActivity activity;

    SignupFieldFocusListener(SignupActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Compared by reference, so the listener only reacts to the exact view objects the
        // activity holds.
        if(view == this.activity.passwordEdit) {
            if(hasFocus) {
                if(!TextUtils.isEmpty(this.activity.passwordEdit.getText().toString())) {
                    this.activity.passwordIcon.setVisibility(View.VISIBLE);
                    this.activity.passwordTip.setVisibility(View.VISIBLE);
                    this.activity.passwordTip.setText(R.string.signup_pwd_normal);
                    this.activity.passwordTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
                } else {
                    this.activity.passwordIcon.setVisibility(View.INVISIBLE);
                    this.activity.passwordTip.setVisibility(View.GONE);
                    // Text and color are set while the tip stays GONE, so when the tip is shown
                    // later it carries the neutral hint rather than an old red error.
                    this.activity.passwordTip.setText(R.string.signup_pwd_normal);
                    this.activity.passwordTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
                }
            } else {
                this.activity.passwordTip.setVisibility(View.GONE);
                this.activity.passwordIcon.setVisibility(View.INVISIBLE);
            }
        } else if(view == this.activity.userEdit) {
            if(hasFocus) {
                if(!TextUtils.isEmpty(this.activity.userEdit.getText().toString())) {
                    this.activity.userIcon.setVisibility(View.VISIBLE);
                    this.activity.userTip.setVisibility(View.VISIBLE);
                    this.activity.userTip.setText(R.string.signup_user_normal);
                    this.activity.userTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
                } else {
                    this.activity.userTip.setVisibility(View.GONE);
                    this.activity.userIcon.setVisibility(View.INVISIBLE);
                    this.activity.userTip.setText(R.string.signup_user_normal);
                    this.activity.userTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
                }
            } else {
                // On blur the tip and icon are hidden even when the field has text, so an
                // unfocused field never shows a hint.
                this.activity.userTip.setVisibility(View.GONE);
                this.activity.userIcon.setVisibility(View.INVISIBLE);
            }
        }

    }
}
