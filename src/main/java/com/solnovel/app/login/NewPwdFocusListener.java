/*
 * Drives the new-password field's clear icon and length hint from focus alone. Gaining focus shows
 * both only when the field already holds text, and losing focus hides both. It works on
 * FindPWActivity's newPwdEdit, newPwdClearIcon and newPwdTip fields directly, so those views must
 * exist before focus first changes.
 */
package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

/**
 * Manages the first password field's clear icon and tip as focus changes.
 */
class NewPwdFocusListener implements View.OnFocusChangeListener {
    final FindPWActivity activity;

    NewPwdFocusListener(FindPWActivity activity) {
        this.activity = activity;
    }

    /**
     * The view argument is never checked, and newPwdEdit is always read, so any view this is
     * attached to drives the new password's icon and tip.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            if(TextUtils.isEmpty(this.activity.newPwdEdit.getText().toString())) {
                this.activity.newPwdClearIcon.setVisibility(View.INVISIBLE);
                this.activity.newPwdTip.setVisibility(View.GONE);
            } else {
                this.activity.newPwdClearIcon.setVisibility(View.VISIBLE);
                this.activity.newPwdTip.setVisibility(View.VISIBLE);
                // The hint reuses signup_pwd_normal, the message AppUtils.valiSignupPassword
                // raises when a password falls outside 8 to 16 characters.
                this.activity.newPwdTip.setText(R.string.signup_pwd_normal);
                this.activity.newPwdTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            }
        } else {
            // Losing focus hides both the tip and the icon even when the field has text.
            this.activity.newPwdTip.setVisibility(View.GONE);
            this.activity.newPwdClearIcon.setVisibility(View.INVISIBLE);
        }

    }
}
