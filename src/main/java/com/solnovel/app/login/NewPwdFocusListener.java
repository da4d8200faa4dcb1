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
     * The view argument is never checked, and pw1Edit is always read, so any view this is attached
     * to drives pw1's icon and tip.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            if(TextUtils.isEmpty(this.activity.pw1Edit.getText().toString())) {
                this.activity.pw1ClearIcon.setVisibility(4);
                this.activity.pw1Tip.setVisibility(8);
            } else {
                this.activity.pw1ClearIcon.setVisibility(0);
                this.activity.pw1Tip.setVisibility(0);
                this.activity.pw1Tip.setText(R.string.signup_pwd_normal);
                this.activity.pw1Tip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            }
        } else {
            // Losing focus hides both the tip and the icon even when the field has text.
            this.activity.pw1Tip.setVisibility(8);
            this.activity.pw1ClearIcon.setVisibility(4);
        }

    }
}
