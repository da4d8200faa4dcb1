package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

/**
 * Shows the confirm-password clear icon and tip only while the field is focused and non-empty.
 * Losing focus, or focusing an empty field, hides both.
 */
class ConfirmPwdFocusListener implements View.OnFocusChangeListener {
    final FindPWActivity activity;

    ConfirmPwdFocusListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String pw2 = this.activity.pw2Edit.getText().toString();
            if (TextUtils.isEmpty(pw2)) {
                this.activity.pw2Tip.setVisibility(8);
                // INVISIBLE (4) keeps the icon's layout space, while the tip uses GONE (8) and
                // collapses.
                this.activity.pw2ClearIcon.setVisibility(4);
                return;
            }
            this.activity.pw2ClearIcon.setVisibility(0);
            this.activity.pw2Tip.setVisibility(0);
            this.activity.pw2Tip.setText(R.string.signup_pwd_normal);
            this.activity.pw2Tip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            return;
        }
        this.activity.pw2Tip.setVisibility(8);
        this.activity.pw2ClearIcon.setVisibility(4);
    }
}
