/*
 * Focus listener for the code field that decides whether the shared input tip shows when the field
 * gains focus, and hides the tip whenever focus leaves.
 */
package com.solnovel.app.login;

import android.text.TextUtils;
import android.view.View;

import com.solnovel.app.R;

class CodeFocusListener implements View.OnFocusChangeListener {
    final SignupCheckActivity activity;

    CodeFocusListener(SignupCheckActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            // An empty field hides the tip; a filled one shows the code hint in the neutral color,
            // replacing any red error text.
            if(TextUtils.isEmpty(this.activity.checkInput.getText().toString())) {
                this.activity.inputTip.setVisibility(View.GONE);
            } else {
                this.activity.inputTip.setVisibility(View.VISIBLE);
                this.activity.inputTip.setText(R.string.signup_input_check);
                this.activity.inputTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
            }
        } else {
            this.activity.inputTip.setVisibility(View.GONE);
        }

    }
}
