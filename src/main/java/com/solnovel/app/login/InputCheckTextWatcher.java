/*
 * Shows or hides the check-code tip and clear icon as the field's text changes. Only onTextChanged
 * has a body.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
import com.solnovel.app.R;

class InputCheckTextWatcher implements TextWatcher {
    final FindPWActivity activity;

    InputCheckTextWatcher(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input hides the tip and makes the clear icon invisible while keeping its space.
        if (TextUtils.isEmpty(s)) {
            this.activity.checkClearIcon.setVisibility(View.INVISIBLE);
            this.activity.checkTip.setVisibility(View.GONE);
            return;
        }
        // Non-empty input resets the tip to the input prompt in the normal color, replacing the
        // red prompt that VerifyInputClickListener shows for empty input.
        this.activity.checkClearIcon.setVisibility(View.VISIBLE);
        this.activity.checkTip.setVisibility(View.VISIBLE);
        this.activity.checkTip.setText(R.string.signup_input_check);
        this.activity.checkTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
