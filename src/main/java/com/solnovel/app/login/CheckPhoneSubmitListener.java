/*
 * Submit listener for the phone number: it stores the typed text in the activity's mobile field,
 * then either shows a red prompt or clears the tip and calls checkMobile.
 */
package com.solnovel.app.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class CheckPhoneSubmitListener implements View.OnClickListener {
    final SignupCheckActivity activity;

    CheckPhoneSubmitListener(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Saved before validation, so mobile always holds the latest input, including an empty
        // one, whichever branch runs.
        this.activity.mobile = this.activity.phoneInput.getText().toString();
        if(TextUtils.isEmpty(this.activity.mobile)) {
            this.activity.inputTip.setVisibility(View.VISIBLE);
            this.activity.inputTip.setText(R.string.signup_input_phone);
            this.activity.inputTip.setTextColor(Color.RED);
        } else {
            this.activity.inputTip.setVisibility(View.GONE);
            this.activity.inputTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            this.activity.checkMobile();
        }

    }
}
