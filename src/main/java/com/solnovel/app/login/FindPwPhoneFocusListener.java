/*
 * Checks the phone field when it loses focus. Empty text turns the shared tip red, while any text
 * hides the tip, stores the number on the activity as userName and calls the activity's checkUser.
 * It reads and writes FindPWActivity's fields directly, so those views must exist before focus
 * first changes.
 */
package com.solnovel.app.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class FindPwPhoneFocusListener implements View.OnFocusChangeListener {
    /**
     * The screen whose phoneEdit, phoneTip and userName this listener works on; it is set once and
     * never replaced.
     */
    final FindPWActivity activity;

    FindPwPhoneFocusListener(FindPWActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only when the phone field loses focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String phone = this.activity.phoneEdit.getText().toString();
            // Blurring an empty field shows the phone hint in red. Typing again restores the
            // neutral color through FindPwPhoneTextWatcher.
            if (TextUtils.isEmpty(phone)) {
                this.activity.phoneTip.setVisibility(View.VISIBLE);
                this.activity.phoneTip.setTextColor(Color.RED);
                this.activity.phoneTip.setText(R.string.findpw_phone_tv_tip);
            } else if (!TextUtils.isEmpty(this.activity.phoneEdit.getText().toString())) {
                this.activity.phoneTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
                this.activity.phoneTip.setVisibility(View.GONE);
                this.activity.userName = phone;
                this.activity.checkUser();
            }
        }
    }
}
