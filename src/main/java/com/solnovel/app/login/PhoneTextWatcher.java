/*
 * Text watcher for the phone field that keeps the shared tip and clear icon matched to whether the
 * field holds text.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
import com.solnovel.app.R;

class PhoneTextWatcher implements TextWatcher {
    final SignupCheckActivity activity;

    PhoneTextWatcher(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change that leaves text resets the tip to the neutral phone hint, wiping a red error
        // from CheckPhoneSubmitListener or CountdownHandler.
        if(!TextUtils.isEmpty(s)) {
            this.activity.inputTip.setVisibility(View.VISIBLE);
            this.activity.inputTip.setText(R.string.signup_input_phone);
            this.activity.inputTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            this.activity.inputIcon.setVisibility(View.VISIBLE);
        } else {
            this.activity.inputTip.setVisibility(View.GONE);
            // INVISIBLE, not GONE, so the icon keeps its space while the tip collapses.
            this.activity.inputIcon.setVisibility(View.INVISIBLE);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
