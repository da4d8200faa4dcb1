/*
 * Updates the phone field's clear icon and hint on every edit. It shares phoneTip with
 * FindPwPhoneFocusListener, so whichever of the two runs last decides how the tip looks. Only
 * onTextChanged acts; the before and after callbacks are left empty.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
import com.solnovel.app.R;

/**
 * Empty phone text hides the clear icon and tip. Any text shows both with the phone hint in the
 * neutral color.
 */
class FindPwPhoneTextWatcher implements TextWatcher {
    final FindPWActivity activity;

    FindPwPhoneTextWatcher(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the tip, so
            // the icon's slot stays reserved while the field is empty.
            this.activity.phoneClearIcon.setVisibility(View.INVISIBLE);
            this.activity.phoneTip.setVisibility(View.GONE);
            return;
        }
        this.activity.phoneClearIcon.setVisibility(View.VISIBLE);
        this.activity.phoneTip.setVisibility(View.VISIBLE);
        // The neutral color replaces the red left by an empty submit or an empty blur.
        this.activity.phoneTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
        this.activity.phoneTip.setText(R.string.findpw_phone_tv_tip);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
