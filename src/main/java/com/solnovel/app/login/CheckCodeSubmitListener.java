/*
 * Submit listener for the verification code: a non-empty code goes to checkPhoneCode and the tip
 * is reset, while an empty one shows a red prompt instead.
 */
package com.solnovel.app.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class CheckCodeSubmitListener implements View.OnClickListener {
    final SignupCheckActivity activity;

    CheckCodeSubmitListener(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String code = this.activity.checkInput.getText().toString();
        // Only zero-length text is rejected here, so input made only of spaces still counts as a
        // code and is sent on.
        if(!TextUtils.isEmpty(code)) {
            this.activity.checkPhoneCode(code);
            this.activity.inputTip.setVisibility(View.GONE);
            // Restores the neutral tip color so a later tip is not left red from an earlier error.
            this.activity.inputTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
        } else {
            this.activity.inputTip.setVisibility(View.VISIBLE);
            this.activity.inputTip.setTextColor(Color.RED);
            this.activity.inputTip.setText(R.string.signup_input_check);
        }

    }
}
