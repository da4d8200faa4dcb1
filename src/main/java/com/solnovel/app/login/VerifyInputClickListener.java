package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class VerifyInputClickListener implements View.OnClickListener {
    final FindPWActivity activity;

    VerifyInputClickListener(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String captchaInput = this.activity.checkCodeEdit.getText().toString();
        // Non-empty input goes to verifyMobileCode and hides the tip. Empty input shows the tip in
        // red (-65536 is 0xFFFF0000, opaque red).
        if (!TextUtils.isEmpty(captchaInput)) {
            this.activity.verifyMobileCode(captchaInput);
            this.activity.checkTip.setVisibility(8);
            return;
        }
        this.activity.checkTip.setVisibility(0);
        this.activity.checkTip.setTextColor(-65536);
        this.activity.checkTip.setText(R.string.signup_input_check);
    }
}
