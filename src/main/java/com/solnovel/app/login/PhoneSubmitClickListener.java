/*
 * Validates the phone field on submit. When the field is filled, it records the value as the
 * recovery user name and starts the user check.
 */
package com.solnovel.app.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class PhoneSubmitClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    PhoneSubmitClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phone = this.activity.phoneEdit.getText().toString();
        // Empty input shows the tip in red and stops here; no length or format check is made.
        if (TextUtils.isEmpty(phone)) {
            this.activity.phoneTip.setVisibility(View.VISIBLE);
            this.activity.phoneTip.setTextColor(Color.RED);
            return;
        }
        this.activity.phoneTip.setVisibility(View.GONE);
        this.activity.phoneTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
        // userName is set before checkUser runs, and NextStepClickListener later depends on it
        // being non-empty.
        this.activity.userName = phone;
        this.activity.checkUser();
    }
}
