/*
 * Handles the verify button of the check-code stage. A filled field is passed to verifyMobileCode;
 * an empty one gets a red prompt.
 */
package com.solnovel.app.login;

import android.graphics.Color;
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
        // red.
        if (!TextUtils.isEmpty(captchaInput)) {
            this.activity.verifyMobileCode(captchaInput);
            this.activity.checkTip.setVisibility(View.GONE);
            return;
        }
        // Setting the text as well as the color makes the tip show the input prompt even if other
        // text was left in it.
        this.activity.checkTip.setVisibility(View.VISIBLE);
        this.activity.checkTip.setTextColor(Color.RED);
        this.activity.checkTip.setText(R.string.signup_input_check);
    }
}
