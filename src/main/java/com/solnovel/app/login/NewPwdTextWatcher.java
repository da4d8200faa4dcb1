/*
 * Shows or hides the new-password tip and clear icon as the field's text changes. Only
 * onTextChanged has a body.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
import com.solnovel.app.R;

class NewPwdTextWatcher implements TextWatcher {
    final FindPWActivity activity;

    NewPwdTextWatcher(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the tip and makes the clear icon invisible while keeping its layout
        // space.
        if (TextUtils.isEmpty(s)) {
            this.activity.newPwdClearIcon.setVisibility(View.INVISIBLE);
            this.activity.newPwdTip.setVisibility(View.GONE);
            return;
        }
        // Any non-empty text resets the tip to the neutral length rule in the normal color,
        // replacing the red text set by PwdResetClickListener.
        this.activity.newPwdClearIcon.setVisibility(View.VISIBLE);
        this.activity.newPwdTip.setVisibility(View.VISIBLE);
        this.activity.newPwdTip.setText(R.string.signup_pwd_normal);
        this.activity.newPwdTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
