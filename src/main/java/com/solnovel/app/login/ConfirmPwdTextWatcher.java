/*
 * Updates the confirm-password tip and clear icon on every edit. Only onTextChanged does any work;
 * the other two callbacks are empty.
 */
package com.solnovel.app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
import com.solnovel.app.R;

class ConfirmPwdTextWatcher implements TextWatcher {
    final FindPWActivity activity;

    ConfirmPwdTextWatcher(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the tip and makes the clear icon invisible, since there is nothing to
        // clear.
        if (TextUtils.isEmpty(s)) {
            this.activity.confirmPwdClearIcon.setVisibility(View.INVISIBLE);
            this.activity.confirmPwdTip.setVisibility(View.GONE);
            return;
        }
        // Any non-empty text resets the tip to the neutral length rule in the normal color,
        // overwriting a red length or mismatch message.
        this.activity.confirmPwdClearIcon.setVisibility(View.VISIBLE);
        this.activity.confirmPwdTip.setVisibility(View.VISIBLE);
        this.activity.confirmPwdTip.setText(R.string.signup_pwd_normal);
        this.activity.confirmPwdTip.setTextColor(this.activity.getResources().getColor(R.color.signup_text_tip_color));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
